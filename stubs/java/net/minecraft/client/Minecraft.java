// Stand-in for Minecraft's client: the game's state, its tick and its frame; starting it runs the mods' client entrypoints.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.ModClassLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Minecraft {
	private static Minecraft instance;
	public ClientLevel level;
	public LocalPlayer player;
	public final Gui gui = new Gui();
	public final Camera camera = new Camera();
	public final List<Entity> rendered = new ArrayList<>();
	public GuiGraphicsExtractor graphics;
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final DeltaTracker deltaTracker = new DeltaTracker();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	/**
	 * A fixed 320 by 240 GUI, where the game's follows its window and GUI scale.
	 */
	private final int width = 320;
	private final int height = 240;
	private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
			// Client entrypoints run on the first getInstance call rather than during the game's
			// startup.
			ModClassLoader.runClientEntrypoints();
		}
		return instance;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public DeltaTracker getDeltaTracker() {
		return deltaTracker;
	}

	public boolean isPaused() {
		// Always false, unlike the game, which reports true for a paused singleplayer world.
		return false;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void setScreen(Screen screen) {
		gui.screen = screen;
		if (screen != null) screen.init(this, width, height);
	}

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;) task.run();
		ClientTickEvents.START_CLIENT_TICK.handlers.forEach(handler -> handler.onStartTick(this));
		if (level != null) {
			for (AbstractClientPlayer dying : level.players()) {
				if (!dying.isDeadOrDying()) continue;
				// Opened by the tick itself once the player is dying; the game opens it when the
				// server reports the death.
				if (dying == player && dying.deathTime == 0) setScreen(new DeathScreen(Component.literal("Player died"), player));
				dying.deathTime++;
			}
		}
		Screen screen = gui.screen();
		if (screen != null) screen.tick();
	}

	public void frame(float realtimeDeltaTicks) {
		deltaTracker.realtimeDeltaTicks = realtimeDeltaTicks;
		rendered.clear();
		graphics = new GuiGraphicsExtractor(width, height);
		if (level != null && player != null) {
			camera.setup(player);
			Frustum frustum = new Frustum();
			for (Entity entity : level.entities) {
				if (entityRenderDispatcher.shouldRender(entity, frustum, player.position().x(), player.position().y(), player.position().z())) rendered.add(entity);
			}
		}
		Screen screen = gui.screen();
		if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0F);
	}

	public static class Gui {
		private Screen screen;

		public Screen screen() {
			return screen;
		}
	}

	public static class DeltaTracker {
		private float realtimeDeltaTicks;

		public float getRealtimeDeltaTicks() {
			return realtimeDeltaTicks;
		}
	}
}
