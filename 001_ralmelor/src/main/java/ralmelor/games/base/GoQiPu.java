/*
 * Bundles a game record with its free flag, difficulty and prices, and serializes the record
 * first, then isFree, the difficulty byte, the read price byte and the buy price short.
 */
package ralmelor.games.base;

import java.io.IOException;

import ralmelor.games.gui.goe.editor.maptree.QiPu;

public class GoQiPu extends Root {

	public boolean isFree = true;
	public byte difficult = VERY_EASY;
	public byte readPrice = 0;
	public short buyPrice = 0;
	public QiPu qp = null;

	public static final byte VERY_EASY = 1;
	public static final byte EASY = 2;
	public static final byte MIDDLE = 3;
	public static final byte HARD = 4;
	public static final byte VERY_HARD = 5;

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		// qp starts as null and must be set before writing, because the record is written through
		// it.
		qp.write(out);
		out.writeBoolean(isFree);
		out.writeByte(difficult);
		out.writeByte(readPrice);
		out.writeShort(buyPrice);
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		// A fresh record is created on each read, in the same position that writeMeat writes it.
		qp = new QiPu();
		qp.read(in);
		isFree = in.readBoolean();
		difficult = in.readByte();
		readPrice = in.readByte();
		buyPrice = in.readShort();
	}

}
