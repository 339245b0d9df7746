// Stand-in for Minecraft's death screen: a red background; its text is the mod's DeathScreenMixin.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
	private final Component causeOfDeath;
	private final Component deathScore;
	private int delayTicker;
	private final LocalPlayer player;

	public DeathScreen(Component causeOfDeath, LocalPlayer player) {
		super(Component.literal("You Died!"));
		this.causeOfDeath = causeOfDeath;
		// A fixed score text, where the game's shows the player's score.
		this.deathScore = Component.literal("Score: 0");
		this.player = player;
	}

	@Override
	protected void init() {
		delayTicker = 0;
	}

	@Override
	public void tick() {
		delayTicker++;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// One flat colour, where the game fills a gradient.
		graphics.fill(0, 0, width, height, 0x60500000);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		visitText(new ActiveTextCollector(graphics));
	}

	public void visitText(ActiveTextCollector output) {}
}
