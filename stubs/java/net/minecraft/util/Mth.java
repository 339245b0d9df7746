// Stand-in for Minecraft's maths helpers.
package net.minecraft.util;

public final class Mth {
	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static float nextFloat(RandomSource random, float min, float max) {
		return min >= max ? min : random.nextFloat() * (max - min) + min;
	}
}
