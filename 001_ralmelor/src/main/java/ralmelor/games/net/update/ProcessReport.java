package ralmelor.games.net.update;

/**
 * Progress callbacks; reportCurrent gets a running count measured against the value given to
 * setTotal.
 */
public interface ProcessReport
{
	/**
	 * 设置待处理的总数
	 * @param total
	 */
	public void setTotal(long total);

	/**
	 * 报告当前已处理的数量
	 * @param current
	 */
	public void reportCurrent(long current);

	
	/**
	 * 显示客户端窗口进行进度显示
	 */
	public void displayIt();

	/**
	 * 隐藏客户端窗口
	 */
	public void hideIt();
	
	//报告当前已处理的百分比
	public void reportCurrentPrecent(int precent);
	
	//关闭所有正在显示的组件，进行清理处理。
	public void closeDisplay();
	
}
