/*
 * Shakes the camera while the death screen is open and the game is not paused. decayTime counts
 * down with real time, and the quintic ease turns it into a fraction of
 * Config.screenshakeMultiplier. That fraction is stored in multiplier and used as the largest
 * random yaw and pitch offset. Both fields are static and shared; decayTime starts at 1 and this
 * class only lowers it.
 */
package com.talvebex.playerdeathsound;

import com.talvebex.playerdeathsound.mixin.CameraAccessor;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class Screenshake {
    public static float multiplier = 0.0F;
    public static float decayTime = 1.0F;
    private static final Minecraft CLIENT = Minecraft.getInstance();

    public static void update(Camera camera) {
        if (CLIENT.level == null) return;
        if (CLIENT.isPaused()) return;
        if (!(CLIENT.gui.screen() instanceof DeathScreen)) return;

        // The lerp from 0 gives the config value times the eased fraction. For example, decayTime
        // 0.5 with the default 1.5 gives 1.5 × 0.03125 = 0.046875.
        Screenshake.multiplier = Mth.lerp(
                Easings.easeInQuint(decayTime),
                0.0f, Config.screenshakeMultiplier);

        // It loses 0.008 per tick of real time, so going from 1 to 0 takes about 125 ticks. It may
        // end slightly below zero, which gives a non-positive multiplier.
        if (decayTime > 0.0f) decayTime -= 0.008f * CLIENT.getDeltaTracker().getRealtimeDeltaTicks();

        // Stops shaking once the amplitude is at or below 0.008, which includes the negative
        // values left after decay.
        if (multiplier <= 0.008f) return;

        RandomSource random = CLIENT.level.getRandom();
        // One offset within plus or minus multiplier is drawn, and yaw and pitch each take it with
        // an independent random sign.
        float offset = Mth.nextFloat(random, -multiplier, multiplier);

        ((CameraAccessor) camera).invokeSetRotation(
                camera.yRot() + (random.nextBoolean() ? offset : -offset),
                camera.xRot() + (random.nextBoolean() ? offset : -offset)
        );
    }
}
