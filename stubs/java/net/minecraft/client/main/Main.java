// Stand-in for the game's start: plays one scene in the game folder (the working folder) and prints what happened.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Main {
	/**
	 * Ignores args, unlike the game's entry point, which parses launch options and opens a window;
	 * here 140 ticks run 50 ms apart, about 7 seconds, and System.exit then ends the process.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		Path settings = Path.of("config", "playerdeathsound.json");
		if (!Files.exists(settings)) {
			// The scene's own first settings, so that every job shows; edit the file to try others.
			new File("flash").mkdirs();
			ImageIO.write(new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB), "png", new File("flash", "blank.png"));
			Files.createDirectories(settings.getParent());
			Files.writeString(settings, """
					{"lightningOnKill": true, "lightningOnDeath": true, "hidePlayersIfDead": true, "autoRespawn": true,
					"background": "DIMMED", "customTitle": "Wasted", "titleColor": "#FF8800",
					"flashRandomImageOnDeath": true, "flashImageDirOrFilePath": "flash"}""");
		}
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = new LocalPlayer();
		AbstractClientPlayer near = new AbstractClientPlayer(), far = new AbstractClientPlayer();
		player.setPos(new Vec3(0, 64, 0));
		near.setPos(new Vec3(5, 64, 0));
		far.setPos(new Vec3(100, 64, 0));
		ClientLevel level = minecraft.level = new ClientLevel();
		level.entities.addAll(java.util.List.of(minecraft.player = player, near, far));

		int sounds = 0, entities = 3;
		String rendered = "";
		boolean wasOpen = false;
		for (int tick = 0; tick < 140; tick++, Thread.sleep(50)) {
			if (tick == 20) near.health = far.health = 0;
			if (tick == 40) player.health = 0;
			if (tick == 20 || tick == 40) System.out.println("tick " + tick + ": " + (tick == 20 ? "the players 5 and 100 blocks away die" : "the local player dies"));
			minecraft.tick();
			minecraft.frame(1.0F);
			// Each subList starts at the size counted after the previous tick and then stores the
			// new size, so every sound and added entity is printed once.
			for (var played : minecraft.getSoundManager().played.subList(sounds, sounds = minecraft.getSoundManager().played.size())) {
				System.out.println("sound " + played.event().location() + " at " + played.pos() + ", " + played.buffer().data().remaining() + " bytes decoded");
			}
			for (Entity added : level.entities.subList(entities, entities = level.entities.size())) {
				System.out.println("entity added: " + added.getClass().getSimpleName() + " id " + added.getId() + " at " + added.position());
			}
			String now = minecraft.rendered.stream().map(entity -> entity.getClass().getSimpleName()).toList().toString();
			if (!now.equals(rendered)) System.out.println("rendered: " + (rendered = now));
			boolean open = minecraft.gui.screen() instanceof DeathScreen;
			if (open && !wasOpen) {
				minecraft.getTextureManager().textures.forEach((id, texture) -> System.out.println("texture " + id + ": "
						+ texture.image().getWidth() + "x" + texture.image().getHeight() + ", blur " + texture.metadata().blur()));
				System.out.println("death screen drew: " + minecraft.graphics.drawn);
			}
			if (open && tick % 5 == 0) System.out.printf("camera yaw %.3f pitch %.3f; last drawn: %s%n", minecraft.camera.yRot(), minecraft.camera.xRot(), minecraft.graphics.drawn.getLast());
			if (wasOpen && !open) System.out.println("respawned: health " + player.health + ", death screen closed");
			wasOpen = open;
		}
		System.exit(0);
	}
}
