/*
 * Main tab pane holding the hall, game rooms, editors, readers and game-record viewers. Each add
 * method first removes a tab for the same item and then appends the new one at the end, so
 * re-adding moves a tab to the last position. Editors and readers are matched with equals, and
 * record panes by name. The popup close action never closes the first tab; closing a room leaves
 * the room on the server, closes it, drops it from the hall's list and removes its tab. reset
 * keeps only GoRoomPanel and BbsMainPane tabs.
 */
package ralmelor.games.gui.goe;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;
import ralmelor.games.gui.goe.editor.GoNetEditor;
import ralmelor.games.gui.goe.editor.GoReader;
import ralmelor.games.gui.goe.goeroom.GoeRoom;
import ralmelor.games.gui.goe.goeroom.GoeSeeGameRecordPane;
import ralmelor.games.gui.goe.hall.GoRoomPanel;
import ralmelor.games.gui.goe.qipubbs.BbsMainPane;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;

public class MyGoRootPane extends MyJTabbedPane {
  private final JPopupMenu popup = new JPopupMenu();
  private CloseAction closeAction = new CloseAction();

  public MyGoRootPane() {
    popup.add(closeAction);
    this.addMouseListener(new PopupAdapter(popup, this));
  }

  public Component add(String title, Component component) {
    return super.add(title, component);
  }

  /**
   * Does nothing when no open room has this number.
   */
  public void selectGoeRoom(int roomNumber) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoeRoom) {
        GoeRoom gr = (GoeRoom) cp;
        if (gr.coreData.roomNumber == roomNumber) {
          setSelectedComponent(gr);
          return;
        }
      }
    }
  }

  /**
   * Example: if the same editor sits at index 2 of 5 tabs, it is removed and the add puts it at
   * index 4, the last slot.
   */
  public void addGoNetEditorPane(GoNetEditor goNetEditor, boolean isSelected) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoNetEditor) {
        GoNetEditor gne = (GoNetEditor) cp;
        if (goNetEditor.equals(gne)) {
          remove(cp);
          break;
        }
      }
    }
    add(goNetEditor.myTitle(), goNetEditor);
    if (isSelected) {
      setSelectedComponent(goNetEditor);
    }
  }

  public void addGoReaderPane(GoReader goReader, boolean isSelected) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoReader) {
        GoReader gne = (GoReader) cp;
        if (goReader.equals(gne)) {
          remove(cp);
          break;
        }
      }
    }
    add(goReader.myTitle(), goReader);
    if (isSelected) {
      setSelectedComponent(goReader);
    }
  }

  public void addGoeSeeGameRecordPane(GoeSeeGameRecordPane seeGame, boolean isSelected) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoeSeeGameRecordPane) {
        GoeSeeGameRecordPane gsgp = (GoeSeeGameRecordPane) cp;
        if (seeGame.getMyName().equals(gsgp.getMyName())) {
          remove(cp);
          break;
        }
      }
    }
    add(seeGame.getMyTitle(), seeGame);
    if (isSelected) {
      this.setSelectedComponent(seeGame);
    }
  }

  /**
   * Same search as searchGoeSeeGameRecordPane, but it also brings the found pane to the front.
   */
  public GoeSeeGameRecordPane selectGoeSeeGameRecordPane(String gameName) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoeSeeGameRecordPane) {
        GoeSeeGameRecordPane gsgp = (GoeSeeGameRecordPane) cp;
        if (gsgp.getMyName().equals(gameName)) {
          setSelectedComponent(gsgp);
          return gsgp;
        }
      }
    }
    return null;
  }

  public GoeSeeGameRecordPane searchGoeSeeGameRecordPane(String gameName) {
    int tabCount = getTabCount();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoeSeeGameRecordPane) {
        GoeSeeGameRecordPane gsgp = (GoeSeeGameRecordPane) cp;
        if (gsgp.getMyName().equals(gameName)) {
          return gsgp;
        }
      }
    }
    return null;
  }

  public void removeGoeSeeGameRecordPane(GoeSeeGameRecordPane gamePane) {
    remove(gamePane);
  }

  public void removeGoReaderPane(GoReader goReader) {
    remove(goReader);
  }
  
  /**
   * Matches are collected first and removed afterwards. With tabs [hall, room, editor], removing
   * room inside the loop would shift editor to index 1 while the loop moved on to 2, skipping it,
   * and the saved tabCount would then run past the end.
   */
  public void reset() {
    int tabCount = getTabCount();
    Vector<Component> al = new Vector<Component>();
    for (int index = 0; index < tabCount; index++) {
      Component cp = getComponentAt(index);
      if (cp instanceof GoRoomPanel) {
      } else if (cp instanceof BbsMainPane) {
      } else {
        al.add(cp);
      }
    }
    for (Component cp : al) {
      remove(cp);
    }
    
  }

  class PopupAdapter extends PopupMenuMouseAdapter {
    public PopupAdapter(JPopupMenu popupMenu, JComponent component) {
      super(popupMenu, component);
    }

    public void showPopup(MouseEvent evt) {
      if (evt.isPopupTrigger()) {
        // Index 0 is the first tab, which this menu never closes; with no selection (-1) close
        // stays enabled.
        if (getSelectedIndex() == 0) {
          closeAction.setEnabled(false);
        } else {
          closeAction.setEnabled(true);
        }
        popup.show(comp, evt.getX(), evt.getY());
      }
    }
  }

  class CloseAction extends AbstractAction {
    CloseAction() {
      super(Global.lang.getKey("7_menu_user_quit"));
    }

    public void actionPerformed(ActionEvent e) {
      // The index is read before any removal so that removeTabAt targets the room's own tab. Tabs
      // that are neither rooms nor record panes, such as editors and readers, are not closed by
      // this action.
      int index = getSelectedIndex();
      Component component = getSelectedComponent();
      if (component instanceof GoeRoom) {
        GoeRoom gr = (GoeRoom) component;
        int roomNumber = gr.coreData.roomNumber;
        Global.netDaemon.quitRoom(roomNumber);
        gr.closeRoom();
        Global.goRoomPanel.removeGoeRoom(gr);
        removeTabAt(index);
      } else if (component instanceof GoeSeeGameRecordPane) {
        GoeSeeGameRecordPane gsgr = (GoeSeeGameRecordPane) component;
        // A record pane handles its own closing through myClose instead of being removed here.
        gsgr.myClose();
      }
    }
  }

  /**
   * Only removes the tab; unlike the close action it does not call quitRoom or closeRoom.
   */
  public void removeGoeRoom(GoeRoom gr) {
    remove(gr);
  } 
}
