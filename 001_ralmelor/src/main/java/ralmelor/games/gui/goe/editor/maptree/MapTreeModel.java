/*
 * Tree model for the game record that adds a node count and a move numbering to DefaultTreeModel.
 * resortQiZiNumber walks the tree breadth-first, so each parent is numbered before its children
 * and can be used as their base.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * 棋谱树的数据模型
 * 
 */
public class MapTreeModel extends DefaultTreeModel{
	
	
	/**
	 * 为了继承该类，但又不想让非包内的类生成本函数，所以采用了没有修饰符来表示.
	 *  
	 */
	MapTreeModel(TreeNode root) {
		super(root);
	}
	
	/**
	 * 得到当前棋谱树的所有节点数
	 * @return int,当前树的节点数
	 */
	public int getNodeTotal(){
		
		int nodeCnt = 0;
		
		// The breadth-first enumeration includes the root, so a lone root counts as 1.
		Enumeration enumeration = ( (MapTreeNode)getRoot()).breadthFirstEnumeration();

		while ( enumeration.hasMoreElements()) {

			enumeration.nextElement();
			nodeCnt ++;
		}
		
		return nodeCnt;
	}
	
	/**
	 * 按广度遍历的方法设定当前树的所有节点的编号
	 *
	 */
	public void resortQiZiNumber(){
		MapTreeNode curNode;
		Queue<MapTreeNode> queue = new LinkedList<MapTreeNode>();

		MapTreeNode root = (MapTreeNode)getRoot();
		queue.offer(root);
		//将root编号设为0
		root.setKeyNumber(0);

		// poll returns null once the queue is empty, which ends the walk.
		while((curNode = queue.poll()) != null){
			MapTreeNode parentNode = (MapTreeNode)curNode.getParent();

			//黑白子的编号设为父节点的索引值 + 父节点的编号 + 1，其他点与父节点编号相同
			if( parentNode != null){
				// A stone gets parent number plus its index plus 1, so under a parent numbered 3
				// the children at index 0 and 1 get 4 and 5; other nodes copy the parent's number.
				if( curNode.getKey() == null || curNode.getKey().getColor() == 1 || curNode.getKey().getColor() == 2){
					curNode.setKeyNumber(parentNode.getKeyNumber() + parentNode.getIndex( curNode)+1);		
				}else{
					curNode.setKeyNumber(parentNode.getKeyNumber());
				}
			}

			//保存curNode 子节点到队列中
			if( !curNode.isLeaf()){
				for(int i = 0; i < curNode.getChildCount(); i ++  ){
					queue.offer( (MapTreeNode)curNode.getChildAt( i) );
				}
			}
		}
	}
}
