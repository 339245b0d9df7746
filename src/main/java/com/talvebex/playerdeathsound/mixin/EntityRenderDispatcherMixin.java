/*
 * When Config.hidePlayersIfDead is set, dead or dying players are hidden from entity rendering by
 * forcing shouldRender to return false. Any other entity, or a living player, falls through to the
 * vanilla check.
 */
package com.talvebex.playerdeathsound.mixin;

import com.talvebex.playerdeathsound.Config;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public class EntityRenderDispatcherMixin<E extends Entity> {
	@Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
	private void shouldRender(E entity, Frustum culler, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
		if (Config.hidePlayersIfDead && entity instanceof Player player) {
			if (player.isDeadOrDying()) {
				// Setting a return value cancels the vanilla check for this entity.
				cir.setReturnValue(false);
			}
		}
	}
}
