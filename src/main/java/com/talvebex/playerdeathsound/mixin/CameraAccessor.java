/*
 * Exposes the camera's rotation setter so other code can set yaw and pitch directly.
 */
package com.talvebex.playerdeathsound.mixin;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Camera.class)
public interface CameraAccessor {
	@Invoker
	void invokeSetRotation(float yaw, float pitch);
}
