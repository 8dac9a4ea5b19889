/*
 * Tab pane with an upload tab and a personal collection tab. myReset resets both tabs, and the
 * collection methods pass their data straight to the collection table.
 */
package ralmelor.games.gui.goe.qipubbs;

import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;
import ralmelor.games.gui.goe.editor.GoUpLoader;

public class BbsRightDownTabbedPane extends MyJTabbedPane
{
	private GoUpLoader upLoader = new GoUpLoader();
	private MyCollectionTable myCollectionView = new MyCollectionTable();

	public BbsRightDownTabbedPane()
	{
		this.add(Global.lang.getKey("221_upload"), upLoader);
		this.add(Global.lang.getKey("220_collection"), myCollectionView);
		
	}
	
	public void myReset(){
		upLoader.myReset();
		myCollectionView.myReset();
	}

	/**
	 * The list is passed first and the number second to setPage.
	 */
	public void setMyCollectionIndex(int iNo, GoQiPuInfo[] qiPuInfoList)
	{
		myCollectionView.setPage(qiPuInfoList, iNo);
	}
	
	public void addMyCollectionGoQiPuInfo(GoQiPuInfo qiPu)
	{
		myCollectionView.add(qiPu);
	}
	
	public void modifyMyCollectionGoQiPuInfo(GoQiPuInfo qiPu)
	{
		myCollectionView.modify(qiPu);	
	}

	public void delMyCollectionGoQiPuSucceed(int index)
	{
		myCollectionView.del(index);
	}
}
