// Stand-in for Minecraft's entity: id, position and rotation.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Entity {
	/**
	 * Starts at 0 for every entity; the game's gives each new entity a fresh id from a counter.
	 */
	private int id;
	private Vec3 position = new Vec3(0, 0, 0);
	public float yRot;
	public float xRot;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Vec3 position() {
		return position;
	}

	public void setPos(Vec3 position) {
		this.position = position;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
	}

	public float distanceTo(Entity other) {
		double x = position.x() - other.position.x(), y = position.y() - other.position.y(), z = position.z() - other.position.z();
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
}
