/*
 * Contract for a board canvas: mapping screen points back to board positions, taking a DispQiPan
 * to draw, and switching display options such as move numbers, last-move marks, stone style,
 * coordinates and wood texture.
 */
package ralmelor.games.gui.goe.goeroom.qp;

public interface CvsQiPanSpec {
	/**
	 * 由屏幕上的点p往回估算棋盘位置。
	 * 返回的QiPanPosition是一个新的QiPanPosition，
	 * 如果该屏幕位置没有对应的棋盘位置，返回null
	 */
	public QiPanPosition getPosition(int x, int y);
	public boolean reSetQiPan();
	public int getStep();

	public void setDispQiPan(DispQiPan dp);

	public void setNumberDisplay(boolean r);
	public void setIdentifyLast(boolean r);
	public void set3DQiZi(boolean r);
	public void setBigQiZi(boolean r);
	public void setShowTarget(boolean r);
	public void setIdLastWithNumber(boolean r);
	public void setWoodBoard(boolean r);
	public void setShowCoordinate(boolean r);
	public void updateboard();
}
