// Stand-in for Minecraft's player: health, and the ticks since death.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
	public float health = 20.0F;
	public int deathTime;

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}
}
