// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * The stub's pieces do less than the game's: some bodies are empty and the blur below is only
 * recorded.
 */
public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	public int width;
	public int height;

	protected Screen(Component title) {
		this.title = title;
	}

	public void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {}

	public void tick() {}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractBackground(graphics, mouseX, mouseY, partialTick);
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

	/**
	 * Adds the text "blur" to graphics.drawn rather than blurring the screen behind it, as the
	 * game does.
	 */
	protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
		graphics.drawn.add("blur");
	}
}
