/*
 * Draws each menu node with its node icon and its space-padded display text, red when selected and
 * black otherwise. paint fills the background behind the text itself: blue for the selected row,
 * otherwise the parent's background.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CommonBbsMenuTreeCellRenderer extends DefaultTreeCellRenderer {
	protected static Font defaultFont;

	protected static final Color SelectedBackgroundColor = Color.blue;

	/**
	 * Set during the renderer call so that paint, which runs afterwards on the same component,
	 * knows which background to fill.
	 */
	protected boolean selected;

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		CommonBbsMenuTreeNode node = (CommonBbsMenuTreeNode) value;
		setAllIcon(node.getIcon(row));
		String showString = node.toString();
		StringBuilder showBuffer = new StringBuilder(showString);
		// Pads the text to 50 characters, e.g. a 4-character name gets 46 spaces, so the filled
		// background spans a wide row; longer names get no padding.
		for (int i = 0; i < 50 - showString.length(); i++) {
			showBuffer.append(" ");
		}
		setText(showBuffer.toString());
		if (sel) {
			setForeground(Color.red);
		} else {
			setForeground(Color.black);
		}
		selected = sel;
		return this;
	}

	private void setAllIcon(Icon icon) {
		setIcon(icon);
		setClosedIcon(icon);
		setLeafIcon(icon);
		setOpenIcon(icon);
	}

	public void paint(Graphics g) {
		Icon icon = getIcon();
		Color bColor;
		if (selected) {
			bColor = SelectedBackgroundColor;
		} else {
			if (getParent() != null) {
				bColor = getParent().getBackground();
			} else {
				bColor = getBackground();
			}
		}
		g.setColor(bColor);
		// The fill starts after the icon width plus the icon-text gap on the leading side, so the
		// icon keeps the tree background.
		if ((icon != null) && (getText() != null)) {
			int offset = (icon.getIconWidth() + getIconTextGap());
			if (getComponentOrientation().isLeftToRight()) {
				g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
			} else {
				g.fillRect(0, 0, getWidth() - 1 - offset, getHeight() - 1);
			}
		} else {
			g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		super.paint(g);
	}
}
