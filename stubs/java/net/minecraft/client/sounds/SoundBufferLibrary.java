// Stand-in for Minecraft's cache of decoded sounds; the mod's SoundBufferLibraryMixin does the loading.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.SoundBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;

public class SoundBufferLibrary {
	private final Map<Identifier, CompletableFuture<SoundBuffer>> cache = new HashMap<>();
	private final ResourceProvider resourceManager;

	public SoundBufferLibrary(ResourceProvider resourceManager) {
		this.resourceManager = resourceManager;
	}

	/**
	 * Always throws here; the game's version decodes the file and caches its future by id.
	 */
	public CompletableFuture<SoundBuffer> getCompleteBuffer(Identifier id) {
		throw new UnsupportedOperationException("loaded by the mod's mixin");
	}

	public void clear() {
		cache.clear();
	}
}
