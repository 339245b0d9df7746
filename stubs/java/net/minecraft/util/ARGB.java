// Stand-in for Minecraft's colour helpers.
package net.minecraft.util;

public final class ARGB {
	public static int red(int color) {
		return color >> 16 & 0xFF;
	}

	public static int green(int color) {
		return color >> 8 & 0xFF;
	}

	public static int blue(int color) {
		return color & 0xFF;
	}

	public static int color(int red, int green, int blue) {
		return 0xFF000000 | red << 16 | green << 8 | blue;
	}
}
