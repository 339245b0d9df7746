// Stand-in for Minecraft's texture that loads its own contents.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class ReloadableTexture {
	/**
	 * The id is ignored; Minecraft's texture keeps it.
	 */
	public ReloadableTexture(Identifier resourceId) {}

	public abstract TextureContents loadContents(ResourceManager resourceManager) throws IOException;
}
