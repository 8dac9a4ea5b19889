/*
 * Shows one player's Go profile as a panel with three tabs (grade list, room list and a styled
 * text summary) above a row of two buttons. The constructor fills each tab from the UserInfo and
 * GoRoomInfos it is given, and each tab supplies its own title. The show-record button opens a
 * game-record pane for the same user and asks the network daemon for that user's game index. The
 * close button removes the panel from the TabbedInfoPane set through setFather, so setFather must
 * be called before close can run.
 */
package ralmelor.games.gui.goe.hall;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.miterix.util.MyProperties;

import ralmelor.games.base.GameResult;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;
import ralmelor.games.gui.MyJTextPane;
import ralmelor.games.gui.goe.goeroom.GoeSeeGameRecordPane;
import ralmelor.games.gui.goe.table.GoUserInfoList2;
import ralmelor.games.gui.goe.table.GoUserRoomList2;

public class UserGoInfoPane2 extends JPanel {
  UserInfo   user = null;

  GoRoomInfos roomInfos = null;

  boolean    isOnLine;

  GoUserInfoList2 gradePane = null;
  GoUserRoomList2 roomPane = null;
  OtherInfoPane otherInfo = new OtherInfoPane();
  MyJTabbedPane contentPane = new MyJTabbedPane();

  /**
   * Owner pane that close() removes this panel from; it stays null until setFather is called.
   */
  private TabbedInfoPane father;

  JPanel            buttonPane                   = new JPanel();
  JButton           closeButton                  = new JButton(Global.lang
                                                     .getKey("128_close"));
  JButton           displayButton                = new JButton(Global.lang.
      getKey("128_show_record"));

  public UserGoInfoPane2(UserInfo user,GoRoomInfos roomInfos, boolean isOnLine) {
    super();
    this.user = user;
    this.roomInfos = roomInfos;
    this.isOnLine = isOnLine;
    // The summary text is printed once, here, from the constructor's arguments.
    otherInfo.setInfo(user, isOnLine);
    displayButton.addActionListener(new DisplayListener());
    closeButton.addActionListener(new CloseListener());
    gradePane = new GoUserInfoList2();
    gradePane.set(user);
    roomPane = new GoUserRoomList2();
    roomPane.set(roomInfos);
    // Tabs appear in the order grades, rooms, summary, and each title comes from that tab's own
    // getTitle.
    contentPane.add(gradePane.getTitle(), gradePane);
    contentPane.add(roomPane.getTitle(),roomPane);
    contentPane.add(otherInfo.getTitle(), otherInfo);

    buttonPane.add(displayButton);
    buttonPane.add(closeButton);

    setLayout(new BorderLayout());
    add("Center", contentPane);
    add("South", buttonPane);
  }

  /**
   * Two panes count as equal when their users share a user name or, failing that, when the titles
   * built by getTitle match. This overloads equals(Object) rather than overriding it, so only
   * calls whose argument is typed as UserGoInfoPane2 reach it.
   */
  public boolean equals(UserGoInfoPane2 pane) {
    if (pane.user.userName.equals(this.user.userName)) {
      return true;
    }
    else if (pane.getTitle().equals(this.getTitle())) {
      return true;
    }
    else
      return false;
  }

  /**
   * The title is built from the user's current state at each call, through the global language
   * table.
   */
  public String getTitle() {
    return user.nameWithGoLevel(Global.lang);
  }

  private void setTitleInfo(boolean online) {
  }

  public void setFather(TabbedInfoPane father) {
    this.father = father;
  }

  /**
   * Throws NullPointerException if setFather was never called.
   */
  protected void close() {

    father.remove(this);

  }
  /**
   * Styled text tab that summarises recent results, invitation and message settings, online state
   * and money.
   */
  class OtherInfoPane extends MyJTextPane {
    private MyProperties lang = Global.lang;

    public OtherInfoPane() {
      super();
    }
    public String getTitle() {
      return Global.lang.getKey("103_info");
    }
    /**
     * Writes a blank line, one coloured label per stored recent result, then the invitation,
     * private-message and online settings on one line, and finally the money amount.
     */
    public void setInfo(UserInfo info, boolean online) {
      print(
          blueBold, "\n");

      print(blueBold, "      ");
      // Walks the first currentLength entries of currentDetial. A value that matches none of the
      // four GameResult codes prints nothing, so the row can hold fewer labels than the count.
      for (byte i = 0; i < info.go.currentDetial.currentLength; i++) {
        if (info.go.currentDetial.getValue(i) == (byte) GameResult.win.value()) {
          print(redBold, Global.lang.getKey("128_win"));
        }
        else if (info.go.currentDetial.getValue(i) == (byte) GameResult.
                 fail.value()) {
          print(blackBold, Global.lang.getKey("128_fail"));
        }
        else if (info.go.currentDetial.getValue(i) == (byte) GameResult.
                 peace.value()) {
          print(greenBold, Global.lang.getKey("128_peace"));
        }
        else if (info.go.currentDetial.getValue(i) == (byte) GameResult.
                 resultless.value()) {
          print(bluePlain, Global.lang.getKey("128_resultless"));
        }
      }

      print(
          blueBold, "\n");

      // Refusal states print in red and acceptance in black, here and in the message and online
      // settings that follow.
      print(blueBold, "      " + Global.lang.getKey("128_invitation") + " : ");
      if (info.go.isAcceptInvitation) {
        print(blackBold, Global.lang.getKey("128_agree"));
      } else {
        print(redBold, Global.lang.getKey("128_disagree"));
      }

      print(blueBold, "   ");

      print(blueBold, "     " + Global.lang.getKey("128_collogue") + " : ");
      if (info.go.isAcceptPersonMessage) {
        print(blackBold, Global.lang.getKey("128_accept"));
      } else {
        print(redBold, Global.lang.getKey("128_deny"));
      }

      print(blueBold, "  ");

      if (online) {
        print(blackBold, "      " + Global.lang.getKey("128_online"));
      }else {
        print(redBold, "      " + Global.lang.getKey("128_downline"));

      }

      print(blueBold, "\n");

      print(blueBold, "      " + Global.lang.getKey("102_money") + " : ");
      // The empty-string prefix turns the long money value into a String for print.
      print(blackBold, "" + info.money.longValue() + " \n");
    }

    public void setLang(MyProperties lang) {
      this.lang = lang;
    }
  }

  /**
   * The record pane is shown only when the root Go pane exists. The game-index request is sent
   * only when the network daemon exists, and either step can run without the other.
   */
  class DisplayListener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      GoeSeeGameRecordPane pane = new GoeSeeGameRecordPane(user);
      if (Global.goRootPane != null) {
        Global.goRootPane.addGoeSeeGameRecordPane(pane,true);
      }
      if (Global.netDaemon != null) {
        Global.netDaemon.go.getGoGameIndex(user.userName, 100000);
      }

    }
  }

  /**
   * Delegates to close(), so the owner must already be set.
   */
  class CloseListener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      close();
    }
  }
}
