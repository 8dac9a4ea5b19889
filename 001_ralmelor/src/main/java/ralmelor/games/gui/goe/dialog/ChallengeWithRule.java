/*
 * Lets the user build, or answer, a go game rule negotiated with another user. One constructor
 * opens a new challenge with send and cancel buttons. The other takes a received GoGameRule,
 * preloads its settings and offers agree, modify and refuse. Tab 0 holds the noFriend panel (mode
 * 0) and tab 1 the friend panel (mode 1). Sending or modifying copies the selected tab's time and
 * rule settings into result and passes it to Global.netDaemon.go.challenge. Resizing the dialog
 * passes a relayout on to the noFriend panel.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

public class ChallengeWithRule extends MyDialog {

  /**
   * The rule being built. The answering constructor replaces it with the received rule, so modify
   * edits and resends that same object.
   */
  GoGameRule result = new GoGameRule();
  public UserInfo dest;
  /**
   * Set true only by send or modify; cancel, refuse and agree set it false. It is public so
   * callers can read it once the dialog is hidden.
   */
  public boolean okSelect = false;

  private SizeListener mySeeSize = new SizeListener();

  JLabel title = new JLabel(" aaaa  ");
  JPanel titlePane = new JPanel();
  JTabbedPane centerTabbed = new JTabbedPane(SwingConstants.TOP,
      JTabbedPane.SCROLL_TAB_LAYOUT);
  PFriend friendGamePanel = new PFriend();
  PNoFriend noFriendGamePanel;
  JPanel submitPane = new JPanel();

  // button
  JButton sendButton = new JButton(Global.lang.getKey("115_button_send"));
  JButton canelButton = new JButton(Global.lang.getKey("115_button_canel"));
  JButton agreeButton = new JButton(Global.lang.getKey("115_button_ok"));
  JButton modifyButton = new JButton(Global.lang.getKey("115_button_modify"));
  JButton refuseButton = new JButton(Global.lang.getKey("115_button_refuse"));

  /**
   * gui is use to sign chanllege
   */
  public ChallengeWithRule(JFrame p, UserInfo dest, int roomNumber) {
    super(p, Global.lang.getKey("115_title"));
    this.dest = dest;
    this.result.roomNumber = roomNumber;
    createDialogTitle();
    // The noFriend panel gets the result of comparing the user's own level with the opponent's. It
    // must exist before layoutWidget adds it to the tabs.
    noFriendGamePanel = new PNoFriend(Global.myUserInfo.go.currentLevel
        .compare2(dest.go.currentLevel));
    submitPane.add(sendButton);
    submitPane.add(canelButton);

    // set one listener on button
    sendButton.addActionListener(new SendListener());
    canelButton.addActionListener(new QuitListener());
    layoutWidget();
    addComponentListener(mySeeSize);
    pack();
    setVisible(true);
  }

  /**
   * gui to answer a received challenge rule
   */
  public ChallengeWithRule(JFrame p, GoGameRule result) {
    super(p, Global.lang.getKey("115_title"));
    this.result = result;
    // The opponent is found in the room panel by the rule's source user name, that is, the
    // challenger.
    dest = Global.goRoomPanel.search(result.source).info;

    createDialogTitle();
    noFriendGamePanel = new PNoFriend(Global.myUserInfo.go.currentLevel
        .compare2(dest.go.currentLevel));
    layoutWidget();

    submitPane.add(agreeButton);
    submitPane.add(modifyButton);
    submitPane.add(refuseButton);

    // button action
    agreeButton.addActionListener(new AgreeListener());
    modifyButton.addActionListener(new ModifyListener());
    refuseButton.addActionListener(new RefuseListener());
    // This has to follow layoutWidget, because JTabbedPane.setSelectedComponent rejects a
    // component that is not yet one of its tabs.
    initSetWithRule(result);
    addComponentListener(mySeeSize);
    pack();
    setVisible(true);
  }

  /**
   * Mode 1 fills the friend panel's time and rule settings, and mode 0 fills the noFriend panel's,
   * including canRegret. Any other mode leaves the panels at their defaults. The time values are
   * read from the result field rather than from r.
   */
  void initSetWithRule(GoGameRule r) {
    if (r.mode == 1) {
      centerTabbed.setSelectedComponent(friendGamePanel);
      friendGamePanel.p1.setTimeSet(result.timeLimit_min,
          result.timeLimit_readTime, result.timeLimit_readSec);
      friendGamePanel.p3.setParamters(r.blackTieMu, r.type, r.ruleType,
          r.challengerSelect);
    }
    else if (r.mode == 0) {
      centerTabbed.setSelectedComponent(noFriendGamePanel);
      noFriendGamePanel.p1.setTimeSet(result.timeLimit_min,
          result.timeLimit_readTime, result.timeLimit_readSec);
      noFriendGamePanel.p2.setParamters(r.blackTieMu, r.type, r.ruleType,
          r.canRegret, r.challengerSelect);
    }
  }

  public void createDialogTitle() {
    StringBuffer r = new StringBuffer("");
    r.append(Global.myNameWithGoLevel());
    r.append("    VS     ");
    r.append(dest.nameWithGoLevel(Global.lang));
    title.setText(r.toString());
  }

  /**
   * Source and destination are always rewritten as this user and the opponent, so a modified
   * answer reverses the rule's direction. The tab index chooses the mode, because the noFriend
   * panel was added first.
   */
  private void Send_Modify_function() {
    okSelect = true;
    result.source = Global.myUserInfo.userName;
    result.sourceLevel = Global.myUserInfo.go.currentLevel;
    result.dest = dest.userName;
    result.destLevel = dest.go.currentLevel;
    if (centerTabbed.getSelectedIndex() == 0) {
      result.mode = 0;
      noFriendGamePanel.p1.collectTimeSet();
      result.timeLimit_min = noFriendGamePanel.p1.timeLimit_min;
      result.timeLimit_readSec = noFriendGamePanel.p1.timeLimit_readSec;
      result.timeLimit_readTime = noFriendGamePanel.p1.timeLimit_readTime;
      noFriendGamePanel.p2.collectSet();
      result.blackTieMu = noFriendGamePanel.p2.blackTieMu;
      result.type = noFriendGamePanel.p2.type;
      result.ruleType = noFriendGamePanel.p2.ruleType;
      result.mode = 0;
      result.canRegret = noFriendGamePanel.p2.canRegret;
      result.challengerSelect = noFriendGamePanel.p2.challengerSelect;
    } else {
      result.mode = 1;
      friendGamePanel.p1.collectTimeSet();
      result.timeLimit_min = friendGamePanel.p1.timeLimit_min;
      result.timeLimit_readSec = friendGamePanel.p1.timeLimit_readSec;
      result.timeLimit_readTime = friendGamePanel.p1.timeLimit_readTime;
      friendGamePanel.p3.collectSet();
      result.blackTieMu = friendGamePanel.p3.blackTieMu;
      result.type = friendGamePanel.p3.type;
      result.ruleType = friendGamePanel.p3.ruleType;
      result.mode = 1;
      // Friend games always allow regret; only the noFriend panel offers the choice.
      result.canRegret = true;
      result.challengerSelect = friendGamePanel.p3.challengerSelect;
    }
    // The dialog is hidden before sending. okSelect was set true at the top, so the send always
    // runs on this path.
    setVisible(false);
    if (okSelect) {
      // send information to server
      Global.netDaemon.go.challenge(result);
    }
  }

  void myReLayout() {
    noFriendGamePanel.myReLayout();
  }

  void layoutWidget() {
    Container con = getContentPane();
    con.setLayout(new BorderLayout());

    titlePane.add(title);
    titlePane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    centerTabbed.add(Global.lang.getKey("115_game_type1"), noFriendGamePanel);
    centerTabbed.add(Global.lang.getKey("115_game_type2"), friendGamePanel);
    // Fixes the preferred size of the tab area at 420 by 150 pixels, which pack then uses.
    centerTabbed.setPreferredSize(new Dimension(420, 150));

    con.add(BorderLayout.NORTH, titlePane);
    con.add(BorderLayout.CENTER, centerTabbed);
    con.add(BorderLayout.SOUTH, submitPane);
  }

  private class SizeListener extends ComponentAdapter {
    public void componentResized(ComponentEvent e) {
      ChallengeWithRule.this.myReLayout();
    }
  }

  class SendListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Send_Modify_function();
    }
  }

  class QuitListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      okSelect = false;
      setVisible(false);
    }
  }

  class ModifyListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Send_Modify_function();
    }
  }

  class RefuseListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      okSelect = false;
      setVisible(false);
      // A refusal sends only the opponent's user name, not a rule.
      Global.netDaemon.go.refuse(dest.userName);
    }
  }

  class AgreeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      okSelect = false;
      setVisible(false);
      // Agreeing returns the received rule unchanged.
      Global.netDaemon.go.agree(result);
    }
  }

}
