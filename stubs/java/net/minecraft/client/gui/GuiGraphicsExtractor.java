// Stand-in for Minecraft's GUI drawing: records each thing drawn as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	public final List<String> drawn = new ArrayList<>();
	private final int width;
	private final int height;

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		drawn.add("fill %d %d %d %d %08x".formatted(x1, y1, x2, y2, color));
	}

	/**
	 * Pipeline, u, v and texture size are not used; only texture, place, size and colour are
	 * recorded.
	 */
	public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
		drawn.add("blit %s %d %d %d %d %08x".formatted(texture, x, y, width, height, color));
	}
}
