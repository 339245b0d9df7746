/*
 * Checks that getting the game instance loads the mod as declared in fabric.mod.json: Camera
 * carries the mixin's accessor, one start-of-tick handler is registered and the settings file is
 * written with its default values.
 */
package com.talvebex.playerdeathsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvebex.playerdeathsound.mixin.CameraAccessor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class LoadingTest {
	@Test
	void theGameLoadsTheModThroughFabricModJson() throws IOException {
		Path settings = Path.of("config", "playerdeathsound.json");
		// Deleted first, so the file read below can only be the one written while the mod loads.
		Files.deleteIfExists(settings);
		Minecraft.getInstance();

		assertInstanceOf(CameraAccessor.class, new Camera());
		assertEquals(1, ClientTickEvents.START_CLIENT_TICK.handlers.size());
		JsonObject written = JsonParser.parseString(Files.readString(settings)).getAsJsonObject();
		assertEquals(20, written.get("effectDistance").getAsInt());
		assertEquals("DEFAULT", written.get("background").getAsString());
		assertEquals("#FFFFFF", written.get("titleColor").getAsString());
	}
}
