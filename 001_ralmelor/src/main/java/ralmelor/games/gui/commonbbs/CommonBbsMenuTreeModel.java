/*
 * Plain DefaultTreeModel with no added behaviour, rooted at the given node.
 */
package ralmelor.games.gui.commonbbs;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class CommonBbsMenuTreeModel extends DefaultTreeModel {

	public CommonBbsMenuTreeModel(TreeNode root) {
		super(root);
	}

}
