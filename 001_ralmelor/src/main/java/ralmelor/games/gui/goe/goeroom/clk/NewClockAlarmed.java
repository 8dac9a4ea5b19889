package ralmelor.games.gui.goe.goeroom.clk;

/**
 * 显示计时器的接口NewClockAlarmed
 * @see 显示的内容可能和业务逻辑中相差较大，如休息时间等的计时显示等
 */

public interface NewClockAlarmed
{
	/**
	 * 报离黑方计时完毕
	 */
	public void reportBlackTimeOut();

	/**
	 * 报离白方计时完毕
	 */
	public void reportWhiteTimeOut();


	/**
	 * 打印中场休息时的计时
	 *
	 * @param blackKey String
	 * @param black boolean
	 */
	public void printBreakLineTimer(String blackKey, boolean black);

	/**
	 * 打印时钟信息
	 * @param s1 String
	 * @param s2 String
	 * @param s3 String
	 * @param s4 String
	 * @param blackTurn boolean
	 * @param mainTimeLeft boolean
	 * @param lastReadSecond boolean
	 * @param blackPercent int
	 * @param whitePercent int
	 */
	public void paintDate(String s1, String s2, String s3, String s4, boolean blackTurn, boolean mainTimeLeft, boolean lastReadSecond, int blackPercent, int whitePercent);
}
