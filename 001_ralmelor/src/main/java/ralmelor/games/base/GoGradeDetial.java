/*
 * Keeps up to 60 game outcomes as bytes in a fixed buffer, with currentLength marking how many are
 * valid. Serialization writes the count and then only that many bytes.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoGradeDetial extends Root{
	
	static final byte MAX_LENGTH = 60;
	
	public byte[] value = new byte[MAX_LENGTH];
	public byte currentLength = 0;
	
	public void add(GameResult rs){
		// Once 60 are stored, further results are dropped without notice. clear only resets the
		// count.
		if(currentLength>=MAX_LENGTH)
			return;
		value[currentLength] = (byte)rs.value();
		currentLength++;
	}
	
	public void clear(){
		currentLength = 0;
	}
	
	public byte getValue(byte index){
		// An out-of-range index returns 0, the same as a stored 0.
		if(index>=0&&index<currentLength)
			return value[index];
		return 0;
	}

	@Override
	public void writeMeat(TyBaseOutput tout) throws IOException {
		tout.writeByte(currentLength);
		for(int i=0;i<currentLength;i++)
			tout.writeByte(value[i]);
	}

	@Override
	public void readMeat(TyBaseInput tout) throws IOException {
		byte length = tout.readByte();
		// Rejecting lengths outside 0..60 keeps the fill loop inside the 60-byte buffer.
		if(length<0||length>MAX_LENGTH)
			throw new IOException("Invalid grade detail length: "+length);
		currentLength = length;
		for(int i=0;i<currentLength;i++)
			value[i] = tout.readByte();
	}
}
