// Stand-in for Minecraft's decoded sound: the samples and their format.
package com.mojang.blaze3d.audio;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

public record SoundBuffer(ByteBuffer data, AudioFormat format) {}
