/*
 * Turns the flat list of topic keys from BbsTopics into nodes of a tree model, attaching them
 * level by level according to their dot count.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.BbsTopics;

public class BbsTopicsMenu {
	BbsTopics topics;

	public BbsTopicsMenu(BbsTopics topics)
	{
		this.topics = topics;
	}

	/**
	 * Keys with one dot go straight under the root. Each deeper key goes under the first node of
	 * the level above that myIsChild accepts. Keys with no dot, and keys whose parent is missing,
	 * are never added, so ".x.y" without ".x" is dropped with everything below it. Siblings keep
	 * the order of getAll.
	 */
	public void setMenuTreeData(BbsMenuTreeModel model)
	{
		
		Vector vec = topics.getAll();
		BbsMenuTreeNode nodes[] = new BbsMenuTreeNode[vec.size()];
		int iPos = 0;
		for(Iterator it = vec.iterator(); it.hasNext(); ){
			String str = (String)it.next();
			nodes[iPos] = new BbsMenuTreeNode(str);
			iPos++;
		}

		BbsMenuTreeNode root1 = (BbsMenuTreeNode)model.getRoot();
		Vector<BbsMenuTreeNode> vec1 = new Vector<BbsMenuTreeNode>();
		Vector<BbsMenuTreeNode> vec2 = new Vector<BbsMenuTreeNode>();
		Vector<BbsMenuTreeNode> tmp;
		// 第一层直接挂在根下
		for(int index1 = 0; index1 < nodes.length; index1++){
			BbsMenuTreeNode e = nodes[index1];
			if(e.getHigh() == 1){
				model.insertNodeInto(e, root1, root1.getChildCount());
				vec1.add(e);
			}
		}
		// 逐层向下：vec1是上一层的节点，vec2收集本层插入的节点
		BbsMenuTreeNode e;
		int curHigh = 2;
		while(true){
			for(int index2 = 0; index2 < nodes.length; index2++){
				e = nodes[index2] ;
				if(e.getHigh() == curHigh){
					BbsMenuTreeNode daddy; //在上一层中找父节点，找不到的就不要了
					for(Iterator it = vec1.iterator(); it.hasNext(); ){

						daddy = (BbsMenuTreeNode)it.next();
						if(e.myIsChild(daddy)){
							model.insertNodeInto(e, daddy, daddy.getChildCount());
							vec2.add(e);
							break;
						}
				    }
				}
			}
			// The loop ends at the first level that adds no node.
			if(vec2.isEmpty()){
				return;
			}
			curHigh++;
			// vec1 is cleared before the swap so it serves as the empty collector for the next
			// level.
			vec1.clear();
			tmp = vec1;
			vec1 = vec2;
			vec2 = tmp;
		}
	}
}
