// Stand-in for Minecraft's sound manager: finds a sound's file through sounds.json, loads its buffer and records what played.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.audio.SoundBuffer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;

import org.slf4j.LoggerFactory;

public class SoundManager {
	public final List<Played> played = new ArrayList<>();
	private final SoundBufferLibrary library = new SoundBufferLibrary(ResourceManager.CLASS_PATH);

	public record Played(SoundEvent event, BlockPos pos, SoundBuffer buffer) {}

	public void play(SimpleSoundInstance sound) {
		Identifier event = sound.event().location();
		try (Reader reader = new InputStreamReader(ResourceManager.CLASS_PATH.open(Identifier.fromNamespaceAndPath(event.getNamespace(), "sounds.json")))) {
			// Uses only the first file listed for the event as a "namespace:path" string, where
			// the game chooses among the listed sounds by weight.
			String[] name = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(event.getPath())
					.getAsJsonArray("sounds").get(0).getAsString().split(":");
			SoundBuffer buffer = library.getCompleteBuffer(Identifier.fromNamespaceAndPath(name[0], "sounds/" + name[1] + ".ogg")).join();
			played.add(new Played(sound.event(), sound.pos(), buffer));
		} catch (IOException | CompletionException e) {
			LoggerFactory.getLogger(SoundManager.class).error("Failed to play {}", event, e);
		}
	}

	public void reload() {
		library.clear();
	}
}
