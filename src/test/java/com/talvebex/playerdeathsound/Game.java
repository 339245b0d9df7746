/*
 * Helpers that drive the one shared Minecraft instance: start closes any screen, makes a new
 * level, clears and reloads the sounds and places a new local player; playerAt adds a player at
 * height 64; run does a tick and then a frame of one tick's delta for each step.
 */
package com.talvebex.playerdeathsound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

final class Game {
	static final Minecraft MINECRAFT = Minecraft.getInstance();

	/** A new level with the local player at (0, 64, 0). */
	static LocalPlayer start() {
		MINECRAFT.setScreen(null);
		MINECRAFT.level = new ClientLevel();
		MINECRAFT.getSoundManager().played.clear();
		MINECRAFT.getSoundManager().reload();
		return MINECRAFT.player = playerAt(new LocalPlayer(), 0);
	}

	static <P extends AbstractClientPlayer> P playerAt(P player, double x) {
		player.setPos(new Vec3(x, 64, 0));
		MINECRAFT.level.addEntity(player);
		return player;
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			MINECRAFT.tick();
			MINECRAFT.frame(1.0F);
		}
	}
}
