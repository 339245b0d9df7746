// Stand-in for Minecraft's resource provider.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;

public interface ResourceProvider {
	/**
	 * Only open here; the game's interface also looks resources up.
	 */
	InputStream open(Identifier id) throws IOException;
}
