/*
 * Checks the in-world effects of deaths through what the game records: the sounds played, the
 * entities in the level and those rendered. deaths() starts a fresh level and lets players at x 5
 * and x 100 die, then after three ticks the local player at x 0; with effectDistance 20 only the
 * one at x 5 gets any effect. Sounds are told apart by the byte length of their decoded samples.
 */
package com.talvebex.playerdeathsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldTest {
	/**
	 * Game.start clears this list, so each deaths() call sees only its own sounds.
	 */
	private final List<SoundManager.Played> played = Game.MINECRAFT.getSoundManager().played;
	@TempDir
	Path dir;

	@BeforeEach
	void defaults() throws IOException {
		Config.playKillSound = Config.playDeathSound = true;
		Config.lightningOnKill = Config.lightningOnDeath = Config.hidePlayersIfDead = false;
		Config.customDeathSoundPath = Config.customKillSoundPath = "";
		Config.effectDistance = 20;
		// A copy of the bundled kill sound, used as a valid custom file.
		Files.copy(getClass().getResourceAsStream("/assets/playerdeathsound/sounds/custom_kill.ogg"), dir.resolve("kill.ogg"));
	}

	private LocalPlayer deaths() {
		LocalPlayer player = Game.start();
		Game.playerAt(new AbstractClientPlayer(), 5).health = 0;
		Game.playerAt(new AbstractClientPlayer(), 100).health = 0;
		Game.run(3);
		player.health = 0;
		Game.run(3);
		return player;
	}

	private List<SoundEvent> events() {
		return played.stream().map(SoundManager.Played::event).toList();
	}

	private int size(int sound) {
		return played.get(sound).buffer().data().remaining();
	}

	@Test
	void killSoundAtTheNearVictimThenDeathSoundAtThePlayer() {
		deaths();
		assertEquals(List.of(PlayerDeathSound.KILL_SOUND, PlayerDeathSound.DEATH_SOUND), events());
		assertEquals(List.of(new BlockPos(5, 64, 0), new BlockPos(0, 64, 0)), played.stream().map(SoundManager.Played::pos).toList());
		// Different lengths show that the two sounds came from different files.
		assertNotEquals(size(0), size(1));

		Config.playKillSound = Config.playDeathSound = false;
		deaths();
		assertEquals(List.of(), played);
	}

	@Test
	void customSoundFilesReplaceTheBundledOnesAndABadOneFailsAlone() throws IOException {
		deaths();
		int kill = size(0), death = size(1);
		// The kill path is always a text file, so the kill sound fails and is missing while the
		// death sound still plays: a valid path gives the kill file's length, and a missing file
		// or "" gives the bundled death sound's.
		Files.writeString(dir.resolve("text.ogg"), "not Ogg");
		for (String path : List.of(dir.resolve("kill.ogg").toString(), dir.resolve("missing.ogg").toString(), "")) {
			Config.customDeathSoundPath = path;
			Config.customKillSoundPath = dir.resolve("text.ogg").toString();
			deaths();
			assertEquals(List.of(PlayerDeathSound.DEATH_SOUND), events());
			assertEquals(path.endsWith("kill.ogg") ? kill : death, size(0));
		}
	}

	@Test
	void settingsAreReadFromTheGameFolderAndSavingReloadsTheSounds() throws IOException {
		Path file = Path.of("config", "playerdeathsound.json");
		// Only three keys are written; Config.init must read them into the static fields.
		Files.writeString(file, "{\"effectDistance\": 7, \"playKillSound\": false, \"customTitle\": \"Hi\"}");
		Config.init();
		assertEquals(List.of(7, false, "Hi"), List.of(Config.effectDistance, Config.playKillSound, Config.customTitle));

		// playKillSound is now false, so this plays only the bundled death sound, at index 0;
		// after saving, the next death plays the kill file at index 1, which shows the sounds were
		// reloaded.
		LocalPlayer player = deaths();
		Config.customDeathSoundPath = dir.resolve("kill.ogg").toString();
		new Config().writeChanges();
		assertEquals(Config.customDeathSoundPath, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("customDeathSoundPath").getAsString());
		player.respawn();
		player.health = 0;
		Game.run(1);
		assertNotEquals(size(0), size(1));
		Files.delete(file);
	}

	@Test
	void lightningStrikesTheVictimsOnlyWhenOn() {
		for (boolean on : new boolean[] {true, false}) {
			Config.lightningOnKill = Config.lightningOnDeath = on;
			deaths();
			// Bolts appear at the near victim and at the local player, none at x 100; each
			// deaths() starts a new level, so none are left from the first pass.
			assertEquals(on ? List.of("-1 " + new Vec3(5, 64, 0), "-1 " + new Vec3(0, 64, 0)) : List.of(),
					Game.MINECRAFT.level.entities.stream().filter(LightningBolt.class::isInstance).map(bolt -> bolt.getId() + " " + bolt.position()).toList());
		}
	}

	@Test
	void deadPlayersAreHiddenOnlyWhenSet() {
		for (boolean hide : new boolean[] {true, false}) {
			Config.hidePlayersIfDead = hide;
			LocalPlayer player = Game.start();
			Game.playerAt(new AbstractClientPlayer(), 5).health = 0;
			Game.run(1);
			// rendered is refilled each frame; hiding leaves only the living local player.
			assertEquals(hide ? List.of(player) : Game.MINECRAFT.level.entities, Game.MINECRAFT.rendered);
		}
	}
}
