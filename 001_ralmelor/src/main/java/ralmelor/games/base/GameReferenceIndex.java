/*
 * Index entry for a game reference, serialized as three shorts, two strings and a long through
 * Root.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GameReferenceIndex extends Root {
	
	public int number;
	public int startStep;
	public int length;
	public String title;
	public String author;
	public long publishTime; // 8bytes

	/**
	 * number, startStep and length travel as shorts, so each must fit the 16-bit signed range to
	 * read back unchanged.
	 */
	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		number = is.readShort();
		startStep = is.readShort();
		length = is.readShort();
		title = is.readUTF();
		author = is.readUTF();
		publishTime = is.readLong();
	}

	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		os.writeShort(number);
		os.writeShort(startStep);
		os.writeShort(length);
		os.writeUTF(title);
		os.writeUTF(author);
		os.writeLong(publishTime);
	}
	
}
