/*
 * Edits tree labels like the Swing default editor but shows the edited node's own icon, so every
 * tree value must be a BbsMenuTreeNode.
 */
package ralmelor.games.gui.goe.qipubbs;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

//编辑tree左边的Editor
class BbsMenuTreeCellEditor extends DefaultTreeCellEditor
{
	public BbsMenuTreeCellEditor(JTree t, DefaultTreeCellRenderer r) {
		super(t, r);
	}

	protected void determineOffset(JTree t, Object v, boolean s, boolean e, boolean l, int i) {
		super.determineOffset(t, v, s, e,l, i);

		// 编辑时使用节点自己的图标
		editingIcon = ((BbsMenuTreeNode)v).getIcon(i);
	}
}
