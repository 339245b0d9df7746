package com.talvebex.playerdeathsound.mixin;

import com.talvebex.playerdeathsound.Screenshake;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Screenshake.update needs the camera after setup has set its rotation.
 */
@Mixin(Camera.class)
public class CameraMixin {
	@Inject(method = "setup", at = @At("TAIL"))
	private void setup(CallbackInfo ci) {
		// Shakes the camera after it has taken the player's rotation for this frame.
		Screenshake.update((Camera) (Object) this);
	}
}
