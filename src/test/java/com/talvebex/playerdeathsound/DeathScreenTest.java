/*
 * Checks the death screen through the strings the game's graphics record each frame, one string
 * for each fill, blit or text. The helpers start a fresh game with the local player at 0 health
 * and run one tick and one frame, so the tick opens the screen and the frame records it. Config
 * fields are static and shared by every test, so defaults resets them before each test.
 */
package com.talvebex.playerdeathsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureContents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathScreenTest {
	private static final Map<?, TextureContents> TEXTURES = Game.MINECRAFT.getTextureManager().textures;
	/**
	 * The blit recorded for the flash image over the whole 320 by 240 screen; the tests append its
	 * colour, whose first byte is the alpha.
	 */
	private static final String FLASH = "blit playerdeathsound:textures/gui/sprites/custom_image_to_flash.png 0 0 320 240 ";

	@BeforeEach
	void defaults() {
		Config.background = Config.DeathScreenBackground.DEFAULT;
		Config.blurBackground = Config.autoRespawn = Config.flashRandomImageOnDeath = false;
		Config.showTitle = Config.showDeathMessage = Config.showScore = true;
		Config.customTitle = "";
		Config.titleColor = "#FFFFFF";
		Config.screenshakeMultiplier = 1.5F;
	}

	private static List<String> deathScreen() {
		Game.start().health = 0;
		Game.run(1);
		return Game.MINECRAFT.graphics.drawn;
	}

	private static List<String> text() {
		// substring(12) cuts the prefix "text CENTER ", which is 4 + 1 + 6 + 1 = 12 characters,
		// and leaves x, y, scale, colour and text.
		return deathScreen().stream().filter(line -> line.startsWith("text")).map(line -> line.substring(12)).toList();
	}

	private static List<String> background() {
		return deathScreen().stream().filter(line -> !line.startsWith("text")).toList();
	}

	@Test
	void backgroundFollowsTheSetting() {
		assertEquals(List.of("fill 0 0 320 240 60500000"), background());
		Config.background = Config.DeathScreenBackground.DIMMED;
		assertEquals(List.of("fill 0 0 320 240 50000000"), background());
		Config.background = Config.DeathScreenBackground.NONE;
		Config.blurBackground = true;
		assertEquals(List.of("blur"), background());
	}

	@Test
	void titleTextColourAndTheLinesShown() {
		Config.customTitle = "Wasted";
		Config.titleColor = "#FF8800";
		// The title is recorded at x 80 with scale 2.0, half the 160 used by the unscaled lines,
		// and #FF8800 comes out with an ff alpha added in front.
		assertEquals(List.of("80 30 x2.0 ffff8800 Wasted", "160 85 x1.0 ffffffff Player died", "160 100 x1.0 ffffffff Score: 0"), text());
		Config.customTitle = "";
		assertEquals("80 30 x2.0 ffff8800 You Died!", text().getFirst());
		Config.showTitle = Config.showScore = false;
		assertEquals(List.of("160 85 x1.0 ffffffff Player died"), text());
		Config.showScore = true;
		Config.showDeathMessage = false;
		assertEquals(List.of("160 100 x1.0 ffffffff Score: 0"), text());
	}

	@Test
	void aTitleColourThatIsNotAHexColourIsWhite() {
		for (String color : List.of("red", "#zz1", "FF8800", "#1234567")) {
			Config.titleColor = color;
			assertEquals("80 30 x2.0 ffffffff You Died!", text().getFirst(), color);
		}
	}

	/**
	 * Returns the largest absolute yaw or pitch over the frames; the test expects exactly 0 once
	 * settled, so the player's own rotation is 0 and any other value is the shake.
	 */
	private static float shake(int frames) {
		Camera camera = Game.MINECRAFT.camera;
		float most = 0;
		for (int i = 0; i < frames; i++) {
			Game.run(1);
			most = Math.max(most, Math.max(Math.abs(camera.yRot()), Math.abs(camera.xRot())));
		}
		return most;
	}

	@Test
	void theCameraShakesWhileTheScreenIsOpenThenSettles() {
		Game.start().health = 0;
		float first = shake(5);
		assertTrue(first > 0 && first <= 1.5F);
		shake(120);
		assertEquals(0, shake(5));
		Config.screenshakeMultiplier = 0;
		Game.start().health = 0;
		assertEquals(0, shake(5));
		Config.screenshakeMultiplier = 1.5F;
		Game.start();
		assertEquals(0, shake(5));
	}

	@Test
	void autoRespawnAfterAboutASecondWhileTheScreenIsOpen() throws InterruptedException {
		// Run 0 respawns while the screen is open, run 1 closes the screen first and stays dead,
		// and run 2 has the setting off and keeps the death screen.
		for (int run = 0; run < 3; run++) {
			Config.autoRespawn = run < 2;
			LocalPlayer player = Game.start();
			player.health = 0;
			Game.run(1);
			if (run == 1) Game.MINECRAFT.setScreen(null);
			// No tick runs while sleeping, so the player stays dead until the run(1) below lets
			// the elapsed two seconds take effect.
			Thread.sleep(1000);
			assertTrue(player.isDeadOrDying());
			Thread.sleep(1000);
			assertTrue(player.isDeadOrDying());
			Game.run(1);
			assertEquals(run != 0, player.isDeadOrDying());
			assertEquals(run == 2, Game.MINECRAFT.gui.screen() instanceof DeathScreen);
		}
	}

	private static Path pngs(Path dir, int... sizes) throws IOException {
		Files.createDirectories(dir);
		for (int size : sizes) ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve(size + ".png").toFile());
		return dir;
	}

	private static int flashedWidth() {
		return TEXTURES.values().iterator().next().image().getWidth();
	}

	@Test
	void flashImageFromAFolderOrAFileFadesOutAndIsNotShownTwiceInARow(@TempDir Path dir) throws IOException {
		Config.flashRandomImageOnDeath = true;
		// One source is a folder holding a 128 image, the other the 32 image file itself, written
		// straight into dir.
		for (Path path : List.of(pngs(dir.resolve("big"), 128), pngs(dir, 32).resolve("32.png"))) {
			Config.flashImageDirOrFilePath = path.toString();
			assertEquals(FLASH + "ffffffff", deathScreen().getLast());
			assertEquals(flashedWidth() > 64, TEXTURES.values().iterator().next().metadata().blur());
			// With the frame in deathScreen this makes ten fully opaque frames; the eleventh
			// lowers the alpha to fc.
			Game.run(9);
			assertEquals(FLASH + "ffffffff", Game.MINECRAFT.graphics.drawn.getLast());
			Game.run(1);
			assertEquals(FLASH + "fcffffff", Game.MINECRAFT.graphics.drawn.getLast());
			Game.MINECRAFT.frame(100);
			assertEquals(FLASH + "00ffffff", Game.MINECRAFT.graphics.drawn.getLast());
		}
		assertEquals(32, flashedWidth());
		Config.flashImageDirOrFilePath = pngs(dir.resolve("six"), 1, 2, 3, 4, 5, 6).toString();
		// Each construction alone must change the width of the first loaded texture, so no image
		// is picked twice in a row; last starts at 0, a width no image has.
		for (int i = 0, last = 0; i < 30; i++) {
			new DeathScreen(null, null);
			assertNotEquals(last, last = flashedWidth());
		}

		Files.writeString(dir.resolve("text.png"), "not PNG");
		// An empty folder, a text file named .png and a missing path each still give the three
		// text lines and load no texture.
		for (Path path : List.of(pngs(dir.resolve("empty")), dir.resolve("text.png"), dir.resolve("missing"))) {
			Config.flashImageDirOrFilePath = path.toString();
			TEXTURES.clear();
			assertEquals(3, text().size());
			assertEquals(Map.of(), TEXTURES);
		}
	}
}
