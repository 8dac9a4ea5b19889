/*
 * Carries one moment of both players' clock state and moves it to and from a byte stream. For each
 * side it holds the remaining main time as hours, minutes and seconds, the reading-period count
 * and the seconds left in the current period, plus a flag for which side is running. read and
 * write handle the eleven fields in one fixed order, one byte each, so the two must change
 * together.
 */
package ralmelor.games.gui.goe.goeroom.clk;

import java.io.IOException;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 记录某一时刻的时钟信息
 * @see "输出流以byte输出处理，可能无法处理大于127的整数"
 */
public class ClockSnap {
	public int blackHour = 0;
	public int blackMin = 0;
	public int blackSec = 0;
	public int blackReadTime = 0;
	public int blackReadSec = 0;

	public int whiteHour = 0;
	public int whiteMin = 0;
	public int whiteSec = 0;
	public int whiteReadTime = 0;
	public int whiteReadSec = 0;
	public final static int BLACK_OPEN = 0;
	public final static int WHITE_OPEN = 1;
	public final static int ALL_CLOSE = 2;
	/**
	 * Set from MyNewClock's run flag in getClockSnap; defaults to ALL_CLOSE when nothing is
	 * running.
	 */
	public int flag = ALL_CLOSE;
	/**
	 * 读入 ClockSnap
	 * @param in TyBaseInput
	 * @return ClockSnap
	 * @throws IOException
	 */
	public static ClockSnap read(TyBaseInput in) throws IOException {
		ClockSnap cs = new ClockSnap();
		cs.blackHour = in.readByte();
		cs.blackMin = in.readByte();
		cs.blackSec = in.readByte();
		cs.blackReadTime = in.readByte();
		cs.blackReadSec = in.readByte();
		cs.whiteHour = in.readByte();
		cs.whiteMin = in.readByte();
		cs.whiteSec = in.readByte();
		cs.whiteReadTime = in.readByte();
		cs.whiteReadSec = in.readByte();
		cs.flag = in.readByte();
		return cs;
	}
	/**
	 * 写出 ClockSnap
	 * @param out TyBaseOutput
	 * @param cs ClockSnap
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean write(TyBaseOutput out, ClockSnap cs) throws IOException {
		out.writeByte(cs.blackHour);
		out.writeByte(cs.blackMin);
		out.writeByte(cs.blackSec);
		out.writeByte(cs.blackReadTime);
		out.writeByte(cs.blackReadSec);
		out.writeByte(cs.whiteHour);
		out.writeByte(cs.whiteMin);
		out.writeByte(cs.whiteSec);
		out.writeByte(cs.whiteReadTime);
		out.writeByte(cs.whiteReadSec);
		out.writeByte(cs.flag);
		// Always returns true; stream failures come out only as IOException.
		return true;
	}

}
