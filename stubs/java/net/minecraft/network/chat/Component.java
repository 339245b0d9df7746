// Stand-in for Minecraft's text component: a text and its colour.
package net.minecraft.network.chat;

public record Component(String text, int color) {
	public static Component literal(String text) {
		return new Component(text, 0xFFFFFFFF);
	}

	public Component copy() {
		return new Component(text, color);
	}

	public Component withColor(int color) {
		return new Component(text, color);
	}
}
