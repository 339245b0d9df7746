// Stand-in for Minecraft's image: a decoded image's size.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
	/**
	 * Only the size is kept here; the game's class holds the decoded pixels in native memory.
	 */
	private final int width;
	private final int height;

	private NativeImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static NativeImage read(InputStream input) throws IOException {
		BufferedImage image = ImageIO.read(input);
		if (image == null) throw new IOException("Not an image");
		return new NativeImage(image.getWidth(), image.getHeight());
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
