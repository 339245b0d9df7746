// Stand-in for Minecraft's texture manager: loads each texture at once and keeps its contents by id.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.LoggerFactory;

public class TextureManager {
	public final Map<Identifier, TextureContents> textures = new HashMap<>();

	public void release(Identifier id) {
		textures.remove(id);
	}

	public void registerAndLoad(Identifier id, ReloadableTexture texture) {
		try {
			textures.put(id, texture.loadContents(ResourceManager.CLASS_PATH));
		} catch (IOException | RuntimeException e) {
			LoggerFactory.getLogger(TextureManager.class).error("Failed to load texture {}", id, e);
		}
	}
}
