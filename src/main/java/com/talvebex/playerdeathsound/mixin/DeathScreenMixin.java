/*
 * Takes over parts of the death screen. On its first init it runs the mod's death handling, starts
 * screen shake and may schedule an automatic respawn. Config decides how the background and text
 * are drawn. A flash image is drawn over everything and fades out: init resets its shared alpha
 * and each render pass lowers it.
 */
package com.talvebex.playerdeathsound.mixin;

import com.talvebex.playerdeathsound.Config;
import com.talvebex.playerdeathsound.FlashImageHandler;
import com.talvebex.playerdeathsound.PlayerDeathSound;
import com.talvebex.playerdeathsound.Screenshake;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DeathScreen.class)
public abstract class DeathScreenMixin extends Screen {
	@Shadow
	@Final
	private Component causeOfDeath;

	@Shadow
	@Final
	private Component deathScore;

	@Shadow
	private int delayTicker;

	@Shadow
	@Final
	private LocalPlayer player;

	/**
	 * One thread is shared by every death screen, and it only waits out the delay before handing
	 * work to the client thread.
	 */
	@Unique
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	/**
	 * The alpha is static, so it is shared across screen instances.
	 */
	@Unique
	private static float flashImageAlpha = 1.0F;

	/**
	 * init can run again on the same screen, for example after a resize, so this flag keeps the
	 * death handling to the first call.
	 */
	@Unique
	private boolean deathHandled;

	protected DeathScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void constructor(CallbackInfo ci) {
		// The flash resources are reloaded each time a death screen is created, before init runs.
		if (Config.flashRandomImageOnDeath) FlashImageHandler.reloadResources();
	}

	@Inject(method = "init", at = @At("HEAD"))
	private void init(CallbackInfo ci) {
		if (deathHandled) return;
		deathHandled = true;
		PlayerDeathSound.onDeath(minecraft, player, minecraft.level);
		flashImageAlpha = 1.0F;

		// A multiplier of 0 or less keeps the current Screenshake.multiplier, while the decay time
		// is reset on every death.
		if (Config.screenshakeMultiplier > 0.0F) Screenshake.multiplier = Config.screenshakeMultiplier;
		Screenshake.decayTime = 1.0F;

		if (Config.autoRespawn) {
			// Hands it to the render thread 1200 ms later; the check below skips it if the player
			// already left the screen.
			scheduler.schedule(() -> minecraft.execute(() -> {
				// only respawn if the death screen is still open
				if (player != null && minecraft.gui.screen() instanceof DeathScreen) {
					player.respawn();
				}
			}), 1200L, TimeUnit.MILLISECONDS);
		}
	}

	@Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
	private void renderBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		// The blur is drawn before the switch, so it sits under the dim fill; any other background
		// value lets the vanilla background draw too.
		if (Config.blurBackground) extractBlurredBackground(graphics);
		switch (Config.background) {
			case NONE -> ci.cancel();
			case DIMMED -> {
				// This is black with alpha 0x50 (80 of 255) over the whole GUI.
				graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0x50000000);
				ci.cancel();
			}
		}
	}

	/**
	 * Used to detect hexadecimal values
	 *
	 * @param string any string of characters
	 * @return whether the given string is a whole '#'-prefixed hex number of at most six digits
	 */
	@Unique
	private static boolean isHex(String string) {
		return Pattern.compile("#[0-9a-fA-F]{1,6}").matcher(string).matches();
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		if (Config.flashRandomImageOnDeath && !Config.flashImageDirOrFilePath.isEmpty()) {
			// The fade waits until the screen has been open for more than 10 ticks. At 0.01 per
			// real-time tick, a full fade from 1.0 takes about 100 ticks.
			if (delayTicker > 10 && flashImageAlpha > 0.01F) {
				// fade gradually to 0
				flashImageAlpha = Math.max(0.0F, flashImageAlpha - 0.01F * minecraft.getDeltaTracker().getRealtimeDeltaTicks());
			}
			// Alpha goes in the top byte over white, so an alpha of 0.5 gives 127 and the colour
			// 0x7FFFFFFF; the image is stretched to fill the screen.
			graphics.blit(
					RenderPipelines.GUI_TEXTURED,
					PlayerDeathSound.id("textures/gui/sprites/custom_image_to_flash.png"),
					0, 0, 0, 0, width, height, width, height, ((int)(flashImageAlpha*255F)<<24)|0xffffff
			);
		}
	}

	/**
	 * see {@link DeathScreen#visitText}
	 */
	@Inject(method = "visitText", at = @At("HEAD"), cancellable = true)
	private void visitText(ActiveTextCollector output, CallbackInfo ci) {
		// These parameters are kept so the normal scale can be restored after the title is drawn
		// at double scale.
		ActiveTextCollector.Parameters normalParameters = output.defaultParameters();

		int middleLine = width / 2;

		if (Config.showTitle) {
			int titleColor = 0xffffffff;
			// Any colour that is not a '#' hex string is ignored, and the title stays white.
			if (!Config.titleColor.isEmpty() && isHex(Config.titleColor)) {
				// "#ff8800" becomes "0xff8800".
				int hexColor = Integer.decode(Config.titleColor.replace("#", "0x"));
				int r = ARGB.red(hexColor), g = ARGB.green(hexColor), b = ARGB.blue(hexColor);
				titleColor = ARGB.color(r, g, b);
			}

			output.defaultParameters(normalParameters.withScale(2.0F));

			// The x position is middleLine / 2, paired with the doubled scale set above. With no
			// custom title, the screen's own title is recoloured.
			output.accept(
					TextAlignment.CENTER,
					middleLine / 2,
					30,
					Config.customTitle.isEmpty() ? title.copy().withColor(titleColor) : Component.literal(Config.customTitle).withColor(titleColor)
			);
		}

		output.defaultParameters(normalParameters);
		// The death message at y 85 is skipped when there is no cause of death; the score follows
		// at y 100.
		if (Config.showDeathMessage && causeOfDeath != null) {
			output.accept(TextAlignment.CENTER, middleLine, 85, causeOfDeath);
		}
		if (Config.showScore) {
			output.accept(TextAlignment.CENTER, middleLine, 100, deathScore);
		}

		// Cancelling stops the vanilla text pass, so only the lines chosen above appear.
		ci.cancel();
	}
}
