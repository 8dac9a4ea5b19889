/*
 * Draws each MapTreeNode as one label: the node's icon, then for black or white stones the move
 * number and coordinate, an asterisk when an explanation exists, and the title, padded with
 * spaces. Selected cells get red text, and paint fills a blue background behind the text area.
 * Language text comes from static fields set through setLangAndParamter, which must run before the
 * first cell is drawn.
 */
package ralmelor.games.gui.goe.editor.maptree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.gui.goe.goeroom.qp.QiZi;

/**
 * 显示在MapTree节点树中显示的内容
 * 
 */
public class MapTreeCellRenderer extends DefaultTreeCellRenderer{
	
	protected static Font defaultFont; 	
	
    protected static final Color SelectedBackgroundColor = Color.blue;
    /**
     * Is the value currently selected.
     */
	protected boolean selected;
	
	/**
	 * Static, so calling setLangAndParamter on any renderer changes the text used by all of them.
	 */
	private static MyProperties lang;
	private static RwProperties paramter;
	
	public MapTreeCellRenderer(){
		super();
	}
	
	public void setLangAndParamter(MyProperties lg, RwProperties param){
		lang = lg;
		paramter = param;
	}
	
	public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
		
		MapTreeNode node  = (MapTreeNode)value; 

		QiZi qz = node.getKey();
		String qzNumStr = "" + qz.getNumber();
		String qzXY = "(" + qz.getXChar() + "," + qz.getYIndex() + ")";

		String explain = node.getExplain();

		// One icon serves the open, closed and leaf states, so the icon never depends on whether
		// the node is expanded.
		this.setAllIcon(node.getIcon(row));
		
		String str = "";
		// An asterisk flags nodes that carry explanation text.
		if((explain != null && explain.length()>0)){
			str += "*";
		}
		
		// Row 0 gets the localized heading before its title.
		if( row <= 0){
			str = lang.getKey("213_title") + str+" "+node.getTitle();
		}else if( row <= 0 ){
			str += " " +node.getTitle();
		}else if( qz.flag == 8){
			str += " " + node.getTitle();
		}
		
		// Stones of color 1 or 2 get number and coordinate in front; with number 5, x char D, y
		// index 4, an explanation and title t (row above 0, flag not 8) the text is 5(D,4)* t.
		if( qz.getColor() == 1 || qz.getColor() == 2){
			str = qzNumStr + qzXY + str + " " + node.getTitle();

		}else if( qz.getColor() == 0){
			// Color 0 nodes show only the title, which drops the asterisk.
			str = " " +node.getTitle();
		}
		
		StringBuilder sb = new StringBuilder( str);
		
		//add space
		String space = " ";
		int maxLen = 150;
		// Pads with spaces up to 150 characters, so a 10-character label gets 140 spaces and
		// longer labels get none.
		for( int j = 0; j < maxLen - str.length(); j ++ ){
			sb.append( space );
		}
		this.setText( sb.toString());
		
		if(sel){
			this.setForeground(Color.red);
		}else{
			this.setForeground(Color.black);
		}
		
		// Stored for paint, which chooses the background from it.
		this.selected = sel;
		return this;
	
	}
	
	private void setAllIcon( Icon icon){

		this.setIcon( icon);
		this.setClosedIcon( icon);
		this.setLeafIcon( icon);
		this.setOpenIcon( icon);
	}

	public void paint(Graphics g)
	{

		Icon currentI = getIcon();

		Color bColor;
		if( selected){
			bColor = SelectedBackgroundColor;
        }else{
			if(getParent() != null){
				bColor = getParent().getBackground();
			}else{
				bColor = getBackground();
			}
		}
		
		g.setColor(bColor);

		// For left-to-right orientation the fill starts after the icon and gap, so the icon area
		// is not painted over.
		if(currentI != null && getText() != null)
		{
			int offset = currentI.getIconWidth() + getIconTextGap();
			if(getComponentOrientation().isLeftToRight())
				g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
			else
				g.fillRect(0, 0, getWidth() - 1 - offset, getHeight() - 1);
		} else{
			g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		
		// Text and icon are drawn after the fill, on top of it.
		super.paint(g);
	}
	
}
