/*
 * Fabric client entry point for the mod. It registers the config and a start-of-tick handler. Each
 * tick, the handler scans the other players in the client's world for one whose death has just
 * begun within effectDistance, and hands it to onKill. onKill plays the kill sound and optionally
 * spawns lightning. onDeath does the same with the death-sound settings. Lightning is spawned only
 * in the client's own level through trySpawnLightningBolt.
 */
package com.talvebex.playerdeathsound;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerDeathSound implements ClientModInitializer {
    public static final String MOD_ID = "playerdeathsound";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Both events use ids in the mod's namespace, for example
     * playerdeathsound:entity.player.custom_death, and use Minecraft's variable-range sound
     * events.
     */
    public static final SoundEvent DEATH_SOUND = SoundEvent.createVariableRangeEvent(id("entity.player.custom_death"));
    public static final SoundEvent KILL_SOUND = SoundEvent.createVariableRangeEvent(id("entity.player.custom_kill"));

    @Override
    public void onInitializeClient() {
        // The config is registered before the tick handler, so the first tick already sees loaded
        // settings.
        Config.init();
        ClientTickEvents.START_CLIENT_TICK.register(PlayerDeathSound::onTick);
        LOGGER.info("Mod {} initialized", MOD_ID);
    }

    /**
     * Builds an id in the mod's namespace; "textures/x.png" becomes
     * playerdeathsound:textures/x.png.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    public static void onTick(Minecraft client) {
        // Nothing runs until both a world and a local player exist.
        if (client.level == null || client.player == null) {
            return;
        }
        client.level.players().forEach(player -> {
            // This skips the local player and living players. It also skips players whose
            // deathTime is nonzero, so a player already partway through the death animation is not
            // reported again on later ticks.
            if (player == client.player || !player.isDeadOrDying() || player.deathTime != 0) {
                return;
            }
            // The distance is in blocks; a player exactly at effectDistance still counts, because
            // only greater distances return.
            if (client.player.distanceTo(player) > Config.effectDistance) {
                return;
            }

            PlayerDeathSound.onKill(client, player, client.level);
        });
    }

    public static void onDeath(Minecraft client, AbstractClientPlayer victim, ClientLevel level) {
        if (Config.playDeathSound) {
            // Plays at the victim's block position in the players sound category, at volume 1 and
            // pitch 1.
            client.getSoundManager().play(
                    new SimpleSoundInstance(
                            DEATH_SOUND,
                            SoundSource.PLAYERS,
                            1.0f, 1.0f,
                            level.getRandom(), victim.blockPosition()));
        }
        if (Config.lightningOnDeath) {
            trySpawnLightningBolt(level, victim.position());
        }
    }

    public static void onKill(Minecraft client, AbstractClientPlayer victim, ClientLevel level) {
        if (Config.playKillSound) {
            client.getSoundManager().play(
                    new SimpleSoundInstance(
                            KILL_SOUND,
                            SoundSource.PLAYERS,
                            1.0f, 1.0f,
                            level.getRandom(), victim.blockPosition()));
        }
        if (Config.lightningOnKill) {
            trySpawnLightningBolt(level, victim.position());
        }
    }

    /**
     * The bolt is created only in the client level and given id -1, then added and moved to the
     * victim's position. Runtime errors are logged rather than thrown, so the player loop in
     * onTick carries on.
     */
    private static void trySpawnLightningBolt(ClientLevel level, Vec3 pos) {
        try {
            LightningBolt lightning = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.EVENT);
            // create may yield null, in which case nothing is spawned.
            if (lightning == null) {
                return;
            }
            lightning.setId(-1);
            level.addEntity(lightning);
            lightning.setPos(pos);
        } catch (RuntimeException e) {
            LOGGER.error("Failed to add lightning bolt", e);
        }
    }
}
