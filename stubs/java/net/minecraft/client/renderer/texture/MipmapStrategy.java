// Stand-in for Minecraft's mipmap strategies.
package net.minecraft.client.renderer.texture;

public enum MipmapStrategy {
	AUTO
}
