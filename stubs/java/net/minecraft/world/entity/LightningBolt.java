// Stand-in for Minecraft's lightning bolt.
package net.minecraft.world.entity;

public class LightningBolt extends Entity {}
