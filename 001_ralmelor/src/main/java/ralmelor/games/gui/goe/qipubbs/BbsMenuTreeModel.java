package ralmelor.games.gui.goe.qipubbs;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * BBS主题树的数据模型
 */
public class BbsMenuTreeModel extends DefaultTreeModel 
{
	/** Creates a tree in which any node can have children or be a leaf. */
	public BbsMenuTreeModel(TreeNode root) {
		// Inserts and removals through this model fire the events that refresh the JTree.
		super(root);
	}
}
