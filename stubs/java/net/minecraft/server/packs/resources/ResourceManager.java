// Stand-in for Minecraft's resource manager: assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface ResourceManager extends ResourceProvider {
	ResourceManager CLASS_PATH = id -> {
		InputStream in = ResourceManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath());
		if (in == null) throw new FileNotFoundException(id.toString());
		return in;
	};
}
