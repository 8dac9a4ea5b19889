/*
 * Holds five byte indices that pick an audio format's encoding, sample rate, sample size, channel
 * count and byte order, as built by AudioFormatSelect. readMeat and writeMeat move them as five
 * single bytes in one fixed order, and equals compares all five.
 */
package ralmelor.games.sound;

import java.io.IOException;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

public class AudioFormatParamters extends Root {
	public byte encodingIndex;
	public byte sampleRateIndex;
	public byte sampleSizeInBitsIndex;
	public byte channelsIndex;
	public byte bigEndianIndex;

	public AudioFormatParamters() {

	}

	public AudioFormatParamters(byte encodingIndex, byte sampleRateIndex, byte sampleSizeInBitsIndex, byte channelsIndex,
			byte bigEndianIndex) {
		this.encodingIndex = encodingIndex;
		this.sampleRateIndex = sampleRateIndex;
		this.sampleSizeInBitsIndex = sampleSizeInBitsIndex;
		this.channelsIndex = channelsIndex;
		this.bigEndianIndex = bigEndianIndex;
	}
	
	/**
	 * Matches only when all five indices are equal; p must be non-null, since its fields are read
	 * directly.
	 */
	public boolean equals(AudioFormatParamters p) {
		if (p.encodingIndex == encodingIndex &&
			p.sampleRateIndex == sampleRateIndex &&
			p.sampleSizeInBitsIndex == sampleSizeInBitsIndex &&
			p.channelsIndex == channelsIndex &&
			p.bigEndianIndex == bigEndianIndex) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void readMeat(TyBaseInput base) throws IOException {
		// The read order must match the write order in writeMeat, or each value lands in the wrong
		// field.
		encodingIndex = base.readByte();
		sampleRateIndex = base.readByte();
		sampleSizeInBitsIndex = base.readByte();
		channelsIndex = base.readByte();
		bigEndianIndex = base.readByte();
	}

	@Override
	public void writeMeat(TyBaseOutput base) throws IOException {
		base.writeByte(encodingIndex);
		base.writeByte(sampleRateIndex);
		base.writeByte(sampleSizeInBitsIndex);
		base.writeByte(channelsIndex);
		base.writeByte(bigEndianIndex);
	}

}
