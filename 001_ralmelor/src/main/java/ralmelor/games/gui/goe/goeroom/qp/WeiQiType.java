package ralmelor.games.gui.goe.goeroom.qp;

/**
 * 全局棋种
 * 1: 各棋盘使用自己设定的棋种(gType)
 * 2: 围棋
 * 3: 道棋(上下、左右都相连)
 * 4: 圆棋(左右相连)
 * 5: Mobi棋(左右两边反向相连)
 */
public class WeiQiType
{
	public static byte type = 2;
}
