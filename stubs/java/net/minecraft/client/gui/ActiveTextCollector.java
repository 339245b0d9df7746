// Stand-in for Minecraft's text output: records each line on the GUI drawing it belongs to.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class ActiveTextCollector {
	private final GuiGraphicsExtractor graphics;
	private Parameters parameters = new Parameters(1.0F);

	public ActiveTextCollector(GuiGraphicsExtractor graphics) {
		this.graphics = graphics;
	}

	public Parameters defaultParameters() {
		return parameters;
	}

	public void defaultParameters(Parameters parameters) {
		this.parameters = parameters;
	}

	public void accept(TextAlignment alignment, int x, int y, Component text) {
		// Nothing is drawn: each line is only recorded as text on the graphics' list.
		graphics.drawn.add("text %s %d %d x%s %08x %s".formatted(alignment, x, y, parameters.scale(), text.color(), text.text()));
	}

	public record Parameters(float scale) {
		public Parameters withScale(float scale) {
			return new Parameters(scale);
		}
	}
}
