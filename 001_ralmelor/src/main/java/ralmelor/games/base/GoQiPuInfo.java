/*
 * Describes a game record listing: title, explanation, author, prices, counters, difficulty,
 * creation time, size and display flag. The setters cap text lengths and report whether the input
 * fit. readMeat and writeMeat handle the fields in one fixed order, so a new field has to go into
 * both at the same position.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoQiPuInfo extends Root {
	public String title = "";
	public String explain = "";
	public int number = -1;
	public String author = "";
	public byte readPrice = 0;
	public short buyPrice = 0;
	public int readerCounter = 0;
	public byte evaluationResult = 0;
	public int evaluationCounter = 0;
	public byte difficultLevel = 0;
	public long createTime = 0;
	public int size = 0;
	public int buyCounter = 0;

	public byte displayFlag = 0;

	public static final int TITLE_MAX_LENGTH = 30;
	public static final int EXPLAIN_MAX_LENGTH = 100;
	public static final int AUTHOR_MAX_LENGTH = 20;

	public static final byte DISPLAY_NORMAL = 0;
	public static final byte DISPLAY_TOP = 1;
	public static final byte DISPLAY_BOTTOM = 2;
	public static final byte DISPLAY_G = 3;
	public static final byte DISPLAY_M = 4;

	/**
	 * Null or empty input becomes two spaces. A title of up to 30 characters is stored as given
	 * and returns true. A longer one keeps its first 29 characters, because the substring end is
	 * exclusive, and returns false; for example, 35 characters in gives 29 stored.
	 */
	public boolean setTitle(String title) {
		if ((title == null) || title.equals(""))
			title = "  ";
		if (title.length() <= TITLE_MAX_LENGTH) {
			this.title = title;
			return true;
		} else {
			this.title = title.substring(0, TITLE_MAX_LENGTH - 1);
			return false;
		}
	}

	/**
	 * Follows the same rule as setTitle with the 100-character limit, so over-long input keeps 99
	 * characters and returns false.
	 */
	public boolean setExplain(String explain) {
		if ((explain == null) || explain.equals(""))
			explain = "  ";
		if (explain.length() <= EXPLAIN_MAX_LENGTH) {
			this.explain = explain;
			return true;
		} else {
			this.explain = explain.substring(0, EXPLAIN_MAX_LENGTH - 1);
			return false;
		}
	}

	/**
	 * Unlike the other two setters, this one does no null or empty substitution; an over-long
	 * author keeps 19 characters and returns false.
	 */
	public boolean setAuthor(String author) {
		if (author.length() <= AUTHOR_MAX_LENGTH) {
			this.author = author;
			return true;
		} else {
			this.author = author.substring(0, AUTHOR_MAX_LENGTH - 1);
			return false;
		}
	}

	@Override
	public void readMeat(TyBaseInput in) throws IOException {
		// The three strings come first, then the numbers, in the same order that writeMeat uses.
		title = in.readUTF();
		explain = in.readUTF();
		author = in.readUTF();
		number = in.readInt();
		readPrice = in.readByte();
		buyPrice = in.readShort();
		readerCounter = in.readInt();
		evaluationResult = in.readByte();
		evaluationCounter = in.readInt();
		difficultLevel = in.readByte();
		createTime = in.readLong();
		size = in.readInt();
		buyCounter = in.readInt();
		displayFlag = in.readByte();
	}

	@Override
	public void writeMeat(TyBaseOutput out) throws IOException {
		out.writeUTF(title);
		out.writeUTF(explain);
		out.writeUTF(author);
		out.writeInt(number);
		out.writeByte(readPrice);
		out.writeShort(buyPrice);
		out.writeInt(readerCounter);
		out.writeByte(evaluationResult);
		out.writeInt(evaluationCounter);
		out.writeByte(difficultLevel);
		out.writeLong(createTime);
		out.writeInt(size);
		out.writeInt(buyCounter);
		out.writeByte(displayFlag);
	}

}
