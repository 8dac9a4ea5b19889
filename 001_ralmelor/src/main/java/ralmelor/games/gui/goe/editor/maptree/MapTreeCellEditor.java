/*
 * Makes a cell being edited show the node's own icon from getIcon in place of the default editing
 * icon, matching what the renderer draws for that row.
 */
package ralmelor.games.gui.goe.editor.maptree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

class MapTreeCellEditor extends DefaultTreeCellEditor{

    public MapTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer){
	super( tree, renderer);
    }

    /**
     * 编辑时显示与该节点相应的图标
     */

    protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row){

	super.determineOffset( tree, value, isSelected, expanded, leaf, row);

	MapTreeNode node  = (MapTreeNode)value; 
	// For row 0 this is the root icon, as in the renderer.
	editingIcon = node.getIcon(row);
    }
}
