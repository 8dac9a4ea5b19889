/*
 * Tree node for one BBS topic, identified by a dot-separated key. The constructor takes the level
 * from the number of dots and the shown name from the text after the last dot. setDisplayStr
 * renames a node by replacing that last segment. The node can also hold the topic's list table,
 * which lets BbsMenu bring an open tab forward.
 */
package ralmelor.games.gui.goe.qipubbs;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 为 BbsMenu  提供树数据服务
 */
public class BbsMenuTreeNode extends DefaultMutableTreeNode
{
	private GoBbsQiPuListTable topicView = null;
	public GoBbsQiPuListTable getTopicView(){
		return topicView;
	}
	public void setTopicView(GoBbsQiPuListTable topicView){
		this.topicView = topicView;
	}
	
	//模拟树节点显示用的名字。例如主题的最底层
	private String displayStr = ""; //BBS树上显示出来的
	private String key = "";	
	private int high = 0; //key中'.'的个数，0表示根

	//树节点显示用icon
	private static ImageIcon handIcon;
	
	static
	{
		try
		{
			handIcon = new ImageIcon("./resource/ico/4_stop_once.png");
		}
		catch(Exception e)
		{
			System.out.println("Couldn't load images: " + e);
		}
	}
	
	/**tree的节点的显示内容 && tree 的节点的结构
	 *也就是在这里对应主题
	 */
	public BbsMenuTreeNode(String key){
		// Example: ".aa.vv" has two dots, so high is 2 and displayStr is "vv"; "root" has none, so
		// high is 0 and the whole key is shown.
		super(key);
		this.key = key;
		high = 0;
		int pos = 0; //是为了取得displayStr
		int iLen = key.length();
		//为了得到高度
		for(int i = 0; i < iLen; i++){
			if(key.charAt(i) == '.'){
				high++;
				pos = i;
			}
		}
		//为了得到要显示的内容
		if(high <= 0){
			displayStr = key;
		}
		else {
			displayStr = key.substring(pos + 1, key.length()); 
		}
	}
	public String toString(){
		return displayStr;
	}
	/**
	 * This overloads Object.equals rather than overriding it, so it is chosen only when the
	 * argument's static type is BbsMenuTreeNode; nodes with matching keys are equal.
	 */
	public boolean equals(BbsMenuTreeNode o){
		if(key.equals(o.getKey()))
			return true;
		else
			return false;
	}
	
	//得到BBS的等级。=0表示根，高度
	public int getHigh(){
		return high;
	}
	/**
	 *高度为2的话，key为 .aa.vv
	 */
	public String getKey(){
		return key;
	}
	
	/**
	 * Example: key "a.b" renamed to "c" becomes "a.c"; high is not recomputed.
	 */
	public void setDisplayStr(String e){
		displayStr = e;
		if(high <= 0){
			key = displayStr;
		}
		else{
			key = key.substring(0, key.lastIndexOf('.')) + "." + displayStr;
		}
	}
	
	/**
	 * True when this key starts with e's key followed directly by a dot, so "a.b" and "a.b.c"
	 * count under "a" but "ab.c" does not.
	 */
	boolean myIsChild(BbsMenuTreeNode e){
		int iSubPos = e.getKey().length();
		if(key.length() <= iSubPos){
			return false;
		}
		// 前缀之后必须紧跟'.'，否则只是名字相似
		if(key.substring(0, iSubPos).equals(e.getKey()) && key.charAt(iSubPos) == '.'){
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Every node returns the same shared icon; row is ignored.
	 */
	public Icon getIcon(int row){
		return handIcon;
	}
}
