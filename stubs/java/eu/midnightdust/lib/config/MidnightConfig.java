// Replacement for MidnightLib's MidnightConfig: the @Entry static fields of a class, kept in config/<modid>.json.
package eu.midnightdust.lib.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

public abstract class MidnightConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Map<Class<?>, Path> FILES = new HashMap<>();

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Entry {
		/**
		 * Only the name and value of each entry are used here; MidnightLib also builds a config
		 * screen from the entries and uses these attributes for its widgets and limits.
		 */
		String category() default "default";
		boolean isSlider() default false;
		double min() default Double.MIN_NORMAL;
		double max() default Double.MAX_VALUE;
		String[] fileExtensions() default {};
		int selectionMode() default -1;
		boolean isColor() default false;
	}

	public static void init(String modid, Class<? extends MidnightConfig> config) {
		Path file = Path.of("config", modid + ".json");
		FILES.put(config, file);
		if (Files.exists(file)) {
			try {
				JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
				for (Field field : config.getFields()) {
					if (field.isAnnotationPresent(Entry.class) && json.has(field.getName())) {
						field.set(null, GSON.fromJson(json.get(field.getName()), field.getGenericType()));
					}
				}
			} catch (Exception e) {
				LoggerFactory.getLogger(modid).error("Could not read {}", file, e);
			}
		}
		write(config);
	}

	public void writeChanges() {
		write(getClass());
	}

	private static void write(Class<?> config) {
		Path file = FILES.get(config);
		JsonObject json = new JsonObject();
		try {
			for (Field field : config.getFields()) {
				if (field.isAnnotationPresent(Entry.class)) json.add(field.getName(), GSON.toJsonTree(field.get(null)));
			}
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(json));
		} catch (Exception e) {
			throw new IllegalStateException("Could not write " + file, e);
		}
	}
}
