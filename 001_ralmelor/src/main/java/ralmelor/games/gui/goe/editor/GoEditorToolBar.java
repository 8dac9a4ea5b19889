/*
 * Horizontal, fixed toolbar of twelve mutually exclusive toggle tools and two plain sub-tree
 * buttons that drive the editor. Selecting a toggle stores its id in toolBarStatus, which callers
 * read through getToolBarStatus; ids 0 and 1 also set the editor's black flag, and ids 5 and 6
 * reset the label counter. The counter cycles over 0..25 through addCount and decCount. setEditor
 * must be called before the sub-tree buttons are pressed, because their handler calls the editor
 * without a null check.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class GoEditorToolBar
    extends JToolBar {

  private GoEditorInterface editor;
  /**
     id of the selected tip button:
     0: black white ;
     1: white black ;
     2: black ;
     3: white ;
     4: delete ;
     5: A ;
     6: a ;...
   */
  private byte toolBarStatus = 0;
  /**
   * Index in this array equals the tool id stored in toolBarStatus; the constructor fills all
   * twelve slots, which setAllTipsEnabled relies on.
   */
  private ToolTipItem2[] tips = new ToolTipItem2[12];
  private ToolTipItem[] tipsButtons = new ToolTipItem[2];
  private ButtonGroup buttonGroup = new ButtonGroup();
  /**
   * Wrapping counter kept in 0..25 by addCount and decCount; reset to 0 whenever tool 5 or 6 is
   * selected.
   */
  private byte count = 0;

  public void setEditor(GoEditorInterface goe) {
    editor = goe;
  }

  public byte getToolBarStatus() {
    return this.toolBarStatus;
  }

  public void setAllTipsEnabled(boolean temp) {
    for (int i = 0; i < tips.length; i++) {
      tips[i].setEnabled(temp);
    }
    for (int i = 0; i < tipsButtons.length; i++) {
      tipsButtons[i].setEnabled(temp);
    }
  }

  public GoEditorToolBar() {
    super(JToolBar.HORIZONTAL);
    setRollover(true);
    setFloatable(false);
    // Only this first tool starts selected, matching the initial toolBarStatus of 0.
    tips[0] = new ToolTipItem2("black white",
                               new ImageIcon("./resource/ico/1_black_white2.png"), true);
    tips[1] = new ToolTipItem2("white black",
                               new ImageIcon("./resource/ico/1_black_white.png"));
    tips[2] = new ToolTipItem2("black",
                               new ImageIcon("./resource/ico/2_black.png"));
    tips[3] = new ToolTipItem2("white",
                               new ImageIcon("./resource/ico/3_white.png"));
    tips[4] = new ToolTipItem2("delete",
                               new ImageIcon("./resource/ico/8_delete.png"));
    tips[5] = new ToolTipItem2("A",
                               new ImageIcon("./resource/ico/7_A.png"));
    tips[6] = new ToolTipItem2("a",
                               new ImageIcon(this.getCharImage('a')));
    tips[7] = new ToolTipItem2("#",
                               new ImageIcon(this.getCharImage('#')));
    tips[8] = new ToolTipItem2("%",
                               new ImageIcon(this.getCharImage('%')));
    tips[9] = new ToolTipItem2("&",
                               new ImageIcon(this.getCharImage('&')));
    tips[10] = new ToolTipItem2("$",
                                new ImageIcon(this.getCharImage('$')));
    tips[11] = new ToolTipItem2("?",
                                new ImageIcon(this.getCharImage('?')));
    // Each button's id is its index, and separators follow the buttons at ids 3 and 4, so the
    // toolbar groups as ids 0-3, then 4, then 5-11.
    for (int i = 0; i < tips.length; i++) {
      buttonGroup.add(tips[i]);
      add(tips[i]);
      tips[i].setId( (byte) i);
      if (i == 3 || i == 4) {
        this.addSeparator();
      }
      // Each toggle listens to itself, so its own itemStateChanged updates the shared status.
      tips[i].addItemListener(tips[i]);
    }
    this.addSeparator();
    this.addSeparator();
    // Id 0 makes this button insert a sub-tree; any other id makes it remove one.
    tipsButtons[0] = new ToolTipItem("add sub tree",
                                     new ImageIcon("./resource/ico/add_tree.png"),
                                     (byte) 0);
    add(tipsButtons[0]);
    tipsButtons[1] = new ToolTipItem("del sub tree",
                                     new ImageIcon("./resource/ico/del_tree.png"),
                                     (byte) 1);
    add(tipsButtons[1]);
  }

  /**
   * Only the stored id is reset; the selected toggle button stays as it was.
   */
  public void clear() {
    toolBarStatus = 0;
  }

  private Image getCharImage(char c) {
    // Builds a 16x16 icon; the 20x20 fill covers the whole image in light gray before the bold
    // glyph is drawn at baseline 14.
    BufferedImage b = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = b.createGraphics();
    g.setColor(Color.lightGray);
    g.fillRect(0, 0, 20, 20);
    g.setColor(Color.black);
    g.setFont(new Font("TimesRoman", Font.BOLD, 16));
    g.drawString("" + c, 1, 14);
    return b;
  }

  public byte getCount() {
    return this.count;
  }

  /**
   * Counts up through 0..25 and wraps 25 back to 0, giving 26 positions.
   */
  public void addCount() {
    if (count < 25) {
      count++;
    }
    else {
      count = 0;
    }
  }

  /**
   * Mirror of addCount: 0 wraps to 25, otherwise steps down by one.
   */
  public void decCount() {
    if (count == 0) {
      count = 25;
    }
    else {
      count--;
    }
  }

  class ToolTipItem2
      extends JToggleButton
      implements ItemListener {

    byte toolTipItemId = 0;

    /**
     *
     * @param text String : tool tip text ;
     * @param icon Icon : image ;
     */
    ToolTipItem2(String text, ImageIcon icon) {
      super(icon);
      this.setToolTipText(text);
    }

    ToolTipItem2(String text, ImageIcon icon, boolean selected) {
      super(icon, selected);
      this.setToolTipText(text);
    }

    ToolTipItem2(String text, ImageIcon icon, byte id) {
      super(icon);
      this.setToolTipText(text);
      toolTipItemId = id;
    }

    void setId(byte id) {
      toolTipItemId = id;
    }

    public void itemStateChanged(ItemEvent ie) {
      if (ie.getStateChange() == ItemEvent.SELECTED) {
        // The status is stored before the editor null check, so it updates even when no editor is
        // set yet.
        toolBarStatus = this.toolTipItemId;
        if (toolTipItemId == 0) {
          if (editor == null) {
            return;
          }
          editor.setBlackFlag(true);
        }
        else if (toolTipItemId == 1) {
          if (editor == null) {
            return;
          }
          editor.setBlackFlag(false);
        }
        else if (toolTipItemId == 5) {
          // Ids 5 and 6 restart the label counter at 0.
          count = 0;
        }
        else if (toolTipItemId == 6) {
          count = 0;
        }
      }
    }
  }

  class ToolTipItem
      extends JButton
      implements ActionListener {
    byte toolTipItemId = 0;

    /**
     *
     * @param text String : tool tip text ;
     * @param icon Icon : image ;
     */
    ToolTipItem(String text, ImageIcon icon) {
      super(icon);
      this.setToolTipText(text);
      this.addActionListener(this);
    }

    ToolTipItem(String text, ImageIcon icon, byte id) {
      super(icon);
      toolTipItemId = id;
      this.setToolTipText(text);
      this.addActionListener(this);
    }

    void setId(byte id) {
      toolTipItemId = id;
    }

    public void actionPerformed(ActionEvent e) {
      if (toolTipItemId == 0) {
        editor.insertSubTree();
      }
      else {
        editor.removeSubTree();
      }
    }
  }
}
