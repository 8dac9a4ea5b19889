/*
 * Keeps one chat tab per user in its own window, and each incoming message is routed to its
 * sender's tab. Messages are matched to tabs by user name: an existing tab is selected, otherwise
 * the user is looked up in Global.goRoomPanel and a new tab is opened. The allBbsItem list mirrors
 * the tabs, and openUser, myReset and the close action each change both together so lookups stay
 * in step with what is shown. The voice menu and the close popup both act on whichever tab is
 * selected.
 */
package ralmelor.games.gui.goe;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;
import ralmelor.games.gui.goe.hall.CollegueBbs;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.net.ServerMessage;
import ralmelor.games.net.client.VoIpAdapter;
import ralmelor.games.sound.AudioFormatSelect;

public class CollogueJFrame extends JFrame {
  /**
   * Chat tabs in the order they were opened, searched linearly by getMyName; if two tabs shared a
   * name, the first one would always win.
   */
  Vector<CollegueBbs> allBbsItem = new Vector<CollegueBbs>();
  CollogueJTabbedPane tabbedPane = new CollogueJTabbedPane();

  public CollogueJFrame() {
    this.setTitle(Global.lang.getKey("102_whisper"));
    this.add(tabbedPane);
    setLocationAndSize();
  }

  public void myReset() {
    tabbedPane.removeAll();
    allBbsItem.clear();
  }

  /**
   * Lookup and creation share the user name as key, so a user never gets a second tab through this
   * method; an existing tab is only brought to the front.
   */
  public CollegueBbs openUser(UserInfo user) {
    for (CollegueBbs bbs : allBbsItem) {
      if (bbs.getMyName().equals(user.userName)) {
        tabbedPane.setSelectedComponent(bbs);
        return bbs;
      }
    }
    CollegueBbs bbs = new CollegueBbs(user);
    allBbsItem.add(bbs);
    tabbedPane.add(bbs.getMyTitle(), bbs);
    tabbedPane.setSelectedComponent(bbs);
    return bbs;
  }

  /**
   * The second argument picks the tab and is looked up in the room panel, while the first is the
   * text shown. If there is no tab and the room panel does not know the user, it returns before
   * the window is made visible.
   */
  public void displayMessage(String title, String message) {
    CollegueBbs bbs = search(message);
    if (null != bbs) {
      tabbedPane.setSelectedComponent(bbs);
    } else {
      UserAllInfo user = Global.goRoomPanel.search(message);
      if (null == user) {
        return;
      }
      bbs = openUser(user.info);
    }
    this.setVisible(true);
    // this marker text only opens the window without showing a message
    if (!title.equals("#?}{+-%$@")) {
      bbs.displayMessage(null, title);
    }
  }

  public void displayMessage(ServerMessage sm) {
    CollegueBbs bbs = search(sm.sender);
    if (null != bbs) {
      tabbedPane.setSelectedComponent(bbs);
    } else {
      UserAllInfo user = Global.goRoomPanel.search(sm.sender);
      if (null == user) {
        return;
      }
      bbs = openUser(user.info);
    }
    this.setVisible(true);
    // The same marker in a server message body opens and shows the sender's tab but appends
    // nothing to it.
    if (!(sm.body.equals("#?}{+-%$@"))) {
      bbs.displayMessage(sm);
    }
  }

  private CollegueBbs search(String userName) {
    for (CollegueBbs bbs : allBbsItem) {
      if (bbs.getMyName().equals(userName)) {
        return bbs;
      }
    }
    return null;
  }

  /**
   * The icon path is built from the working directory, so it is found only when the program starts
   * from the folder that holds resource/image.
   */
  private void setLocationAndSize() {
    Toolkit tk = Toolkit.getDefaultToolkit();
    String path = System.getProperty("user.dir")
        + System.getProperty("file.separator") + "resource/image/multigo_hand1.png";
    Image im = tk.getImage(path);
    if (im != null) {
      setIconImage(im);
    }

    Dimension dim = tk.getScreenSize();
    int screenWidth = dim.width;
    int screenHeight = dim.height;
    // On a 1920x1080 screen this places the window at (640, 360) with a size of 640x360, one third
    // of each dimension.
    this.setLocation(dim.width / 3, dim.height / 3);
    this.setSize(dim.width / 3, dim.height / 3);

  }

  /*****************VoIp********************************************************/
  public void setMenu() {
    this.setJMenuBar(createMenuBar());
  }

  JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    JMenu voiceMenu = new JMenu(Global.lang.getKey("201_voip_menu"), true);
    voiceMenu.add(new VoiceConnectAction());
    voiceMenu.add(new VoiceDisConnectAction());
    menuBar.add(voiceMenu);
    return menuBar;
  }
  
  /**
   * Returns false and leaves the adapter unattached when no tab exists for the user, so the tab
   * must be opened before a voice channel can be bound to it.
   */
  public boolean addVoIpAdapter(VoIpAdapter adapter, String user) {
    for(CollegueBbs bbs : allBbsItem) {
      if(bbs.getMyName().equals(user)) {
        bbs.audioChannel = adapter;
        adapter.setGui(bbs);
        return true;
      }
    }
    return false;
  }

  class VoiceDisConnectAction extends AbstractAction {
    VoiceDisConnectAction() {
      super(Global.lang.getKey("201_close_voip"));
    }

    public void actionPerformed(ActionEvent e) {
      // Requires a selected chat tab, and relies on addVoIpAdapter having set its audioChannel
      // before close is called.
      CollegueBbs cbbs = (CollegueBbs) tabbedPane.getSelectedComponent();
      cbbs.displayMessage(null, " " + Global.lang.getKey("201_close_voip_message_src"));
      cbbs.audioChannel.close();
    }
  }

  class VoiceConnectAction extends AbstractAction {
    VoiceConnectAction() {
      super(Global.lang.getKey("201_request_voip"));
    }

    public void actionPerformed(ActionEvent e) {
      CollegueBbs cbbs = (CollegueBbs) tabbedPane.getSelectedComponent();
      cbbs.displayMessage(null, " " + Global.lang.getKey("201_request_voip_message_src"));
      // Offers every format from AudioFormatSelect.getAllFormat to the selected tab's user; the
      // local note is shown first.
      Global.netDaemon.audioTalkRts(cbbs.getMyName(), AudioFormatSelect.getAllFormat());
    }
  }
  /*****************VoIp********************************************************/

  class CollogueJTabbedPane extends MyJTabbedPane {
    private final JPopupMenu popup = new JPopupMenu();
    private CloseAction closeAction = new CloseAction();

    CollogueJTabbedPane() {
      popup.add(closeAction);
      this.addMouseListener(new PopupAdapter(popup, this));
    }

    class PopupAdapter extends PopupMenuMouseAdapter {
      public PopupAdapter(JPopupMenu popupMenu, JComponent component) {
        super(popupMenu, component);
      }

      public void showPopup(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
          // With one tab or none, close is disabled so the last chat tab cannot be closed from the
          // popup.
          if (allBbsItem.size() <= 1) {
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

      /**
       * Removes the first list entry with the selected tab's name, then the tab itself, so the
       * list and the tabs stay matched.
       */
      public void actionPerformed(ActionEvent e) {
        CollegueBbs jpn = (CollegueBbs) getSelectedComponent();
        if (jpn == null) {
          return;
        }
        for (CollegueBbs bbs : allBbsItem) {
          if (bbs.getMyName().equals(jpn.getMyName())) {
            allBbsItem.remove(bbs);
            break;
          }
        }
        remove(jpn);
      }
    }
  }

}
