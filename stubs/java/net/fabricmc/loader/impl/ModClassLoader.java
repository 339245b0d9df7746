// Stand-in for Fabric Loader: the system class loader that applies the mods' mixins to the build's own classes and runs their client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class ModClassLoader extends ClassLoader {
	private static final String OWN_PACKAGE = ModClassLoader.class.getPackageName() + ".";
	private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
	private static IMixinTransformer transformer;

	public ModClassLoader(ClassLoader parent) {
		super(parent);
	}

	// Classes of the build's class folders go through the mixin transformer; the rest come from the parent.
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		URL url = name.startsWith(OWN_PACKAGE) ? null : getParent().getResource(name.replace('.', '/') + ".class");
		if (url == null || !url.getProtocol().equals("file")) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (ReflectiveOperationException | IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	private static synchronized IMixinTransformer transformer() throws ReflectiveOperationException, IOException {
		if (transformer == null) {
			MixinBootstrap.init();
			for (URL url : Collections.list(ModClassLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
					// Each mixin entry is read as a plain string, while fabric.mod.json also
					// allows an object that gives the config and its environment.
					if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
					// Only client entrypoints given as class names are kept and run; Fabric Loader
					// also accepts objects with an adapter and runs the main entrypoints first.
					if (mod.has("entrypoints")) mod.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(name -> CLIENT_ENTRYPOINTS.add(name.getAsString()));
				}
			}
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = ((LoaderMixinService) MixinService.getService()).createTransformer();
		}
		return transformer;
	}

	public static void runClientEntrypoints() {
		try {
			for (String name : CLIENT_ENTRYPOINTS) {
				Object initializer = Class.forName(name, true, getSystemClassLoader()).getConstructor().newInstance();
				initializer.getClass().getMethod("onInitializeClient").invoke(initializer);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("A client entrypoint failed", e);
		}
	}
}
