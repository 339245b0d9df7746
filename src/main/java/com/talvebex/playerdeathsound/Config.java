/*
 * Holds the mod's client settings as static fields that MidnightConfig shows, saves and loads,
 * split into a general group and a death-screen group. The rest of the mod reads these fields
 * directly. init registers the class under the mod id. writeChanges saves and then reloads the
 * sound manager, so sounds are loaded again after settings change.
 */
package com.talvebex.playerdeathsound;

import eu.midnightdust.lib.config.MidnightConfig;

import net.minecraft.client.Minecraft;

public class Config extends MidnightConfig {
    public static final String CATEGORY_GENERAL = "general";
    public static final String CATEGORY_DEATH_SCREEN = "death_screen";

    @MidnightConfig.Entry(category = CATEGORY_GENERAL)
    public static boolean playDeathSound = true;

    @MidnightConfig.Entry(category = CATEGORY_GENERAL)
    public static boolean playKillSound = true;

    @MidnightConfig.Entry(category = CATEGORY_GENERAL)
    public static boolean lightningOnDeath = false;

    @MidnightConfig.Entry(category = CATEGORY_GENERAL)
    public static boolean lightningOnKill = false;

    /**
     * The slider keeps this between 1 and 512. onTick compares it with the distance in blocks from
     * the local player, so the default of 20 ignores a death 25 blocks away.
     */
    @MidnightConfig.Entry(category = CATEGORY_GENERAL, isSlider = true, min = 1, max = 512)
    public static int effectDistance = 20;

    @MidnightConfig.Entry(category = CATEGORY_GENERAL)
    public static boolean hidePlayersIfDead = false;

    // selectionMode 0: files only
    @MidnightConfig.Entry(category = CATEGORY_GENERAL, fileExtensions = "ogg", selectionMode = 0)
    public static String customDeathSoundPath = "";

    @MidnightConfig.Entry(category = CATEGORY_GENERAL, fileExtensions = "ogg", selectionMode = 0)
    public static String customKillSoundPath = "";

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean autoRespawn = false;

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static DeathScreenBackground background = DeathScreenBackground.DEFAULT;

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean blurBackground = false;

    /**
     * This is the starting amplitude that Screenshake eases toward zero. With the default of 1.5,
     * the camera first jitters by up to 1.5 on each axis, and the jitter shrinks as the decay runs
     * out.
     */
    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN, min = 0, max = 3000)
    public static float screenshakeMultiplier = 1.5f;

    /**
     * This is a colour string edited with MidnightConfig's colour entry, written as a hex value
     * like the default.
     */
    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN, isColor = true)
    public static String titleColor = "#FFFFFF";

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static String customTitle = "";

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean showTitle = true;

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean showDeathMessage = true;

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean showScore = true;

    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN)
    public static boolean flashRandomImageOnDeath = false;

    // selectionMode 2: files and directories
    @MidnightConfig.Entry(category = CATEGORY_DEATH_SCREEN, selectionMode = 2, fileExtensions = "png")
    public static String flashImageDirOrFilePath = "";

    /**
     * Registers every annotated field under the mod id. onInitializeClient calls this before the
     * tick handler that reads the fields is registered.
     */
    public static void init() {
        MidnightConfig.init(PlayerDeathSound.MOD_ID, Config.class);
    }

    @Override
    public void writeChanges() {
        // Saving runs first. Any exception from the sound reload is then ignored, so a failed
        // reload never undoes or blocks the save that already happened.
        super.writeChanges();
        try {
            Minecraft.getInstance().getSoundManager().reload();
        } catch (Exception ignored) {}
    }

    /**
     * These are the choices for the death-screen background setting, stored by constant name.
     */
    public enum DeathScreenBackground {
        DEFAULT,
        NONE,
        DIMMED
    }
}
