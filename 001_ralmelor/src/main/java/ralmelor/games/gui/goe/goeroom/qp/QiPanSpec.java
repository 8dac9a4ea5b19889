/*
 * Declares the board operations that QiPan implements: placing, undo, move counter, display
 * arrays, move queue and reset.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import java.util.Vector;

//棋盘标准
abstract class QiPanSpec
{
	public abstract boolean setQiZi(QiZi qz);
	public abstract boolean goBack();
	public abstract boolean goBack(int color);
	public abstract int getCurrentNumber();
	public abstract DispQiPan getDispQiPan();
	public abstract Vector<QiZi> getQiZiQueue();
	public abstract void clear();
}
