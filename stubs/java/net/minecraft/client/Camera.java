// Stand-in for Minecraft's camera: its rotation, taken from the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
	private float yRot;
	private float xRot;

	/**
	 * Copies the rotation only; Minecraft's camera also sets its position.
	 */
	public void setup(Entity entity) {
		setRotation(entity.yRot, entity.xRot);
	}

	private void setRotation(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public float yRot() {
		return yRot;
	}

	public float xRot() {
		return xRot;
	}
}
