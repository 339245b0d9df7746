// Stand-in for Minecraft's sound played at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public record SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, RandomSource random, BlockPos pos) {}
