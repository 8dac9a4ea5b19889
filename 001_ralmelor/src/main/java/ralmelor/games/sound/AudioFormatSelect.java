/*
 * Finds which combinations of the listed encodings, sample rates, sample sizes, channel counts and
 * byte orders the platform can play through a SourceDataLine. getAllFormat tries all 4 × 5 × 2 × 2
 * × 2 = 160 tuples and returns the supported ones as AudioFormatParamters index tuples, so each
 * stored index refers back to these tables.
 */
package ralmelor.games.sound;

import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class AudioFormatSelect {
	public static final AudioFormat.Encoding[] ALL_ENCODING = { AudioFormat.Encoding.ALAW,
			AudioFormat.Encoding.PCM_SIGNED, AudioFormat.Encoding.PCM_UNSIGNED, AudioFormat.Encoding.ULAW };
	public static final float[] ALL_SAMPLE_RATE = { 44100, 22050, 16000, 11025, 8000 };
	public static final int[] ALL_SAMPLE_SIZE_IN_BITS = { 16, 8 };
	public static final int[] ALL_CHANNELS = { 2, 1 };
	public static final boolean[] ALL_BIG_ENDIAN = { false, true };
	
	public static Vector<AudioFormatParamters> getAllFormat() {
		Vector<AudioFormatParamters> formats = new Vector<AudioFormatParamters>();
		
		// Byte counters are enough because no table has more than five entries; results come out
		// with encoding varying slowest and byte order fastest.
		for (byte encodingIndex = 0; encodingIndex < ALL_ENCODING.length; encodingIndex++) {
			for (byte sampleRateIndex = 0; sampleRateIndex < ALL_SAMPLE_RATE.length; sampleRateIndex++) {
				for (byte sampleSizeInBitsIndex = 0; sampleSizeInBitsIndex < ALL_SAMPLE_SIZE_IN_BITS.length; sampleSizeInBitsIndex++) {
					for (byte channelsIndex = 0; channelsIndex < ALL_CHANNELS.length; channelsIndex++) {
						for (byte bigEndianIndex = 0; bigEndianIndex < ALL_BIG_ENDIAN.length; bigEndianIndex++) {
							// Frame size is bytes per sample times channels, so 16 bits in stereo
							// gives 16 / 8 * 2 = 4 bytes; frame rate is set equal to sample rate.
							AudioFormat format = new AudioFormat(ALL_ENCODING[encodingIndex],
									ALL_SAMPLE_RATE[sampleRateIndex], ALL_SAMPLE_SIZE_IN_BITS[sampleSizeInBitsIndex],
									ALL_CHANNELS[channelsIndex],
									ALL_SAMPLE_SIZE_IN_BITS[sampleSizeInBitsIndex] / 8 * ALL_CHANNELS[channelsIndex],
									ALL_SAMPLE_RATE[sampleRateIndex], ALL_BIG_ENDIAN[bigEndianIndex]);
							if (AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, format))) {
								formats.add(new AudioFormatParamters(encodingIndex, sampleRateIndex,
										sampleSizeInBitsIndex, channelsIndex, bigEndianIndex));
							}
						}
					}
				}
			}
		}
		
		return formats;
	}
}
