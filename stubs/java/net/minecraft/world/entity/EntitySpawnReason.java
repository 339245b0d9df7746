// Stand-in for Minecraft's spawn reasons.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	EVENT
}
