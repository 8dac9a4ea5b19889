/*
 * Tree cell editor that keeps the default editing behaviour but shows the node's own icon beside
 * the edit field.
 */
package ralmelor.games.gui.commonbbs;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

class CommonBbsMenuTreeCellEditor extends DefaultTreeCellEditor {
	public CommonBbsMenuTreeCellEditor(JTree tree, DefaultTreeCellRenderer render) {
		super(tree, render);
	}

	/**
	 * Once the default offset is computed, editingIcon is replaced with the node's icon, so value
	 * must be a CommonBbsMenuTreeNode.
	 */
	protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded,
			boolean leaf, int row) {
		super.determineOffset(tree, value, isSelected, expanded, leaf, row);

		CommonBbsMenuTreeNode node = (CommonBbsMenuTreeNode) value;
		editingIcon = node.getIcon(row);
	}
}
