// Stand-in for Minecraft's entity renderer: every entity is in view.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
	public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
		// Always true, unlike Minecraft, which culls by frustum.
		return true;
	}
}
