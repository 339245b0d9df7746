// Stand-in for Minecraft's Ogg Vorbis decoder, through the Vorbis provider of javax.sound.sampled.
package net.minecraft.client.sounds;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class JOrbisAudioStream implements AutoCloseable {
	private final AudioInputStream stream;

	/**
	 * The JDK has no Ogg Vorbis reader of its own, so this needs one on the class path; without it
	 * the UnsupportedAudioFileException surfaces as an IOException.
	 */
	public JOrbisAudioStream(InputStream input) throws IOException {
		try {
			AudioInputStream ogg = AudioSystem.getAudioInputStream(new BufferedInputStream(input));
			AudioFormat format = ogg.getFormat();
			stream = AudioSystem.getAudioInputStream(new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), ogg);
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(e);
		}
	}

	public AudioFormat getFormat() {
		return stream.getFormat();
	}

	public ByteBuffer readAll() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int read; (read = stream.read(chunk)) != -1; ) out.write(chunk, 0, read);
		return ByteBuffer.wrap(out.toByteArray());
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}
}
