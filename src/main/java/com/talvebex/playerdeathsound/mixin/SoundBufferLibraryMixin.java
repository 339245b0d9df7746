/*
 * Replaces sound buffer loading so the mod's custom death and kill sound ids can be read from
 * files on disk named in Config, while every other id is opened through the resource manager. Each
 * decoded buffer is made asynchronously on the non-critical IO pool. It is stored as a future in
 * the shared cache, so later requests for the same id reuse it.
 */
package com.talvebex.playerdeathsound.mixin;

import com.talvebex.playerdeathsound.Config;
import com.talvebex.playerdeathsound.PlayerDeathSound;
import com.mojang.blaze3d.audio.SoundBuffer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.client.sounds.JOrbisAudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.Util;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundBufferLibrary.class)
public class SoundBufferLibraryMixin {
	@Shadow
	@Final
	private Map<Identifier, CompletableFuture<SoundBuffer>> cache;

	@Shadow
	@Final
	private ResourceProvider resourceManager;

	@Unique
	private static boolean isDeathSound(@NotNull Identifier id) {
		return id.getPath().equals("sounds/custom_death.ogg");
	}

	@Unique
	private static boolean shouldReplaceWithCustomSound(@NotNull Identifier id) {
		boolean matchesNamespace = id.getNamespace().equals(PlayerDeathSound.MOD_ID);
		// Any id that is not the death sound is checked against the kill path. For example,
		// custom_kill.ogg with an empty kill path fails here.
		boolean configPathSet = isDeathSound(id) ? !Config.customDeathSoundPath.isEmpty() : !Config.customKillSoundPath.isEmpty();
		boolean matchesPath = isDeathSound(id) || id.getPath().equals("sounds/custom_kill.ogg");
		// A path that is set but missing on disk makes the id fall back to the packaged sound.
		boolean fileExists = Files.exists(Paths.get(isDeathSound(id) ? Config.customDeathSoundPath : Config.customKillSoundPath));

		return matchesNamespace && configPathSet && matchesPath && fileExists;
	}

	@Inject(method = "getCompleteBuffer", at = @At("HEAD"), cancellable = true)
	private void getCompleteBuffer(Identifier location, CallbackInfoReturnable<CompletableFuture<SoundBuffer>> cir) {
		// computeIfAbsent starts a load only the first time an id is requested, and the vanilla
		// method body never runs.
		cir.setReturnValue(
			cache.computeIfAbsent(
					location,
					(mapperId) -> CompletableFuture.supplyAsync(
							() -> {
								try {
									// Both streams are closed once the data is read, the audio
									// stream first.
									try (
											InputStream inputStream = shouldReplaceWithCustomSound(location)
													? new FileInputStream(isDeathSound(location) ? Config.customDeathSoundPath : Config.customKillSoundPath)
													: resourceManager.open(mapperId);
											JOrbisAudioStream audioStream = new JOrbisAudioStream(inputStream)
									) {
										ByteBuffer data = audioStream.readAll();
										return new SoundBuffer(data, audioStream.getFormat());
									}
								} catch (IOException e) {
									// Wrapping the IOException makes the cached future complete
									// exceptionally instead of holding a buffer.
									throw new CompletionException(e);
								}
							},
							Util.nonCriticalIoPool()
					)
			)
		);
	}
}
