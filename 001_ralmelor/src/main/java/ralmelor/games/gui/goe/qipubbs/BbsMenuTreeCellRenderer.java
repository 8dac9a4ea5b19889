/*
 * Draws every topic node with the node's own icon in all states, red text when selected and black
 * otherwise. The label is padded with spaces, and paint fills a background only beside the icon,
 * blue for a selected cell, so the highlight covers a wide strip of the row.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * BBS主题树的单元格绘制
 */
public class BbsMenuTreeCellRenderer extends DefaultTreeCellRenderer{ 
	protected static Font defaultFont;
	protected static final Color SelectedBackgroundColor = Color.blue ;

	/**
	 * 获得一个返回Component的方法
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
		BbsMenuTreeNode node = (BbsMenuTreeNode)value;
		Icon icon = node.getIcon(row);
		setAllIcon(icon);
		String nodeText =node.toString();
		StringBuilder nodeStrBd = new StringBuilder(nodeText);
		// 用空格补齐到50个字符，使选中背景足够宽
		int spaceLen = 50 - nodeText.length();
		for(int i = 0; i < spaceLen; i++)
			nodeStrBd.append(" ");
		nodeText = nodeStrBd.toString();
		setText(nodeText);
		if(selected){
			setForeground(Color.red);
		}
		else
			setForeground(Color.black);
		// Stored in this class's own field so paint, called later for this cell, picks the right
		// background.
		this.selected = selected;
		return this;
	}
	
	
	private void setAllIcon(Icon icon){
		setIcon(icon);
		setClosedIcon(icon);
		setLeafIcon(icon);
		setOpenIcon(icon);
	}
	
	protected boolean selected;
	public void paint(Graphics g){
		Icon icon = getIcon();
		Color bColor;
		if(selected)
			bColor = BbsMenuTreeCellRenderer.SelectedBackgroundColor;
		else
			if(getParent() != null)
				bColor = getParent().getBackground();
			else
				bColor = getBackground();
		
		g.setColor(bColor);
		// The fill starts after the icon and gap in left-to-right layout and stops before them in
		// right-to-left layout, leaving the icon area on the tree's background.
		if(icon != null && getText() != null){
			int offset = icon.getIconWidth() + getIconTextGap();
			if(getComponentOrientation().isLeftToRight()){
				g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
			}
			else{
				g.fillRect(0, 0, getWidth() - 1 - offset, getHeight() - 1);
			}
		}
		else{
			g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
			
		super.paint(g);
	}
}
