/*
 * A button that opens a popup of board display options, shown either by clicking it or by a
 * popup-trigger mouse event. Each check item reads its starting state from the parameter store
 * under its key. When the user changes an item, the new value is written back and saved, and then
 * all eight flags are re-read and pushed to the board in one setAllFlag call. A submenu of visual
 * modes 0 to 9 is added only for some WeiQiType.type values. Board changes from any item go to
 * whichever board the board field holds at the time of the event.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;
import ralmelor.games.gui.goe.goeroom.qp.WeiQiType;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;

public class BoardView extends MyJButton implements ActionListener
{
  private MyProperties lang;
  private RwProperties paramter;
  /**
   * The listeners read this field when an event fires, so after setBoard any later toggle goes to
   * the new board.
   */
  CvsQiPan board;
  protected final JPopupMenu popup = new JPopupMenu();

  /**
   * lang and paramter must be assigned before createPopup, because each BooleanPropertySet
   * constructor reads them for its label and its starting state. The super call cannot use those
   * fields yet, so it reads Global.lang directly.
   */
  public BoardView(CvsQiPan board)
  {
    super(Global.lang.getKey("7_boardView"));
    this.board = board;
    this.lang = Global.lang;
    this.paramter = Global.paramter;
    createPopup();
    this.addMouseListener(new PopupAdapter(popup, this));
    this.addActionListener(this);

  }

  public BoardView(CvsQiPan board,MyProperties langIn,RwProperties paramterIn)
  {
    super(langIn.getKey("7_boardView"));
    this.board = board;
    this.lang = langIn;
    this.paramter = paramterIn;
    createPopup();
    this.addMouseListener(new PopupAdapter(popup, this));
    this.addActionListener(this);

  }
  
  public void setBoard(CvsQiPan board)
  {
     this.board=board;
  }
  
  /**
   * A plain click shows the popup at a fixed offset of 10,10 inside the button, not at the mouse
   * position.
   */
  public void actionPerformed(ActionEvent e)
  {
    popup.show(this, 10, 10);
  }

  protected void createPopup()
  {
    popup.add(new BooleanPropertySet("7_displayNumber"));
    popup.add(new BooleanPropertySet("7_bigStone"));
    popup.add(new BooleanPropertySet("7_showTarget"));
    popup.add(new BooleanPropertySet("7_show3DStone"));
    popup.add(new BooleanPropertySet("7_idLastWithNumber"));
    popup.add(new BooleanPropertySet("7_woodBoard"));
    popup.add(new BooleanPropertySet("7_saturatedBoardColor"));
    popup.add(new BooleanPropertySet("7_showCoordinate"));
    // The type is checked once, at construction, so a later change of WeiQiType.type does not add
    // or remove the submenu.
    if (WeiQiType.type== 3 || WeiQiType.type== 4 || WeiQiType.type== 5)
    {
      popup.add(createVisualModeSetMenu());
    }

  }

  /**
   * All ten radio items share one ButtonGroup, so only one can be selected at a time. Item 4
   * starts selected, but its listener is attached only after the super call, so this preselection
   * does not call setVisualMode on the board.
   */
  protected JMenu createVisualModeSetMenu()
  {
    JMenu menu = new JMenu(lang.getKey("300_visual_mode"));
    ButtonGroup group = new ButtonGroup();
    for(byte i=0;i<=9;i++)
    {
      boolean b=false;
      if (i==4)b=true;
      final VisualModeSetRadio item=new VisualModeSetRadio(i,b);
      group.add(item);
      menu.add(item);
    }
    return menu;

  }

  /**
   * The same key serves both as the language key for the label and as the parameter key for the
   * stored boolean.
   */
  class BooleanPropertySet extends JCheckBoxMenuItem implements ItemListener
  {
    String key;

    public BooleanPropertySet(String key)
    {
      super(lang.getKey(key), paramter.getBoolean(key));
      this.key = key;
      this.addItemListener(this);
    }

    /**
     * This runs on both check and uncheck. The argument order of setAllFlag differs from the menu
     * order, so when a flag is added it must go into the matching argument position, not simply
     * appended.
     */
    public void itemStateChanged(ItemEvent e)
    {
      paramter.setBoolean(key, this.getState());
      paramter.writeOut();
      board.setAllFlag(paramter.getBoolean("7_displayNumber"),
                       paramter.getBoolean("7_idLastWithNumber"),
                       paramter.getBoolean("7_show3DStone"),
                       paramter.getBoolean("7_bigStone"),
                       paramter.getBoolean("7_showTarget"),
                       paramter.getBoolean("7_woodBoard"),
                       paramter.getBoolean("7_saturatedBoardColor"),
                       paramter.getBoolean("7_showCoordinate"));
    }

  }

  class FullScreenSet extends JCheckBoxMenuItem implements ItemListener
  {
    public FullScreenSet()
    {
      super(lang.getKey("7_fullscreen"), false);
      this.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {

    }

  }

  /**
   * Only SELECTED events act on the board, because the ButtonGroup also fires a DESELECTED event
   * for the item that loses selection. Acting on both would set the mode twice.
   */
  class VisualModeSetRadio extends JRadioButtonMenuItem implements ItemListener
  {
    byte visualMode;

    VisualModeSetRadio(byte i, boolean b)
    {
      super("" + i, b);
      visualMode = i;
      this.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        board.setVisualMode(visualMode);
        board.repaint();
      }
    }
  }

  class PopupAdapter extends PopupMenuMouseAdapter
    {
      public PopupAdapter(JPopupMenu popup, JComponent comp)
      {
        super(popup, comp);
      }

      /**
       * This opens the popup at the mouse position only when the event is the platform's popup
       * trigger.
       */
      public void showPopup(MouseEvent evt)
      {
        if (evt.isPopupTrigger())
        {
          popup.show(comp, evt.getX(), evt.getY());
        }
      }
    }

}
