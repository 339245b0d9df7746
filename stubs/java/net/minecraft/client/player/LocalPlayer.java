// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;

public class LocalPlayer extends AbstractClientPlayer {
	/**
	 * Restores health locally; the game's asks the server to respawn.
	 */
	public void respawn() {
		health = 20.0F;
		deathTime = 0;
		Minecraft.getInstance().setScreen(null);
	}
}
