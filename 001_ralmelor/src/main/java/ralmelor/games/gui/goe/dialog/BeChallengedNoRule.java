/*
 * Asks the user to accept or refuse another player's game invitation, showing that player's go
 * level and their win, fail and break-line totals. A one-second Swing Timer counts down in the
 * window title and refuses automatically when it runs out. Agree sends agreeInvention and refuse
 * sends refuse, both through Global.netDaemon.go when it exists. Every path closes through
 * exitDialog, which also stops the timer.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;

public class BeChallengedNoRule extends MyDialog {
  UserAllInfo dest;

  // timer listener
  CounterListener cl = new CounterListener();
  /**
   * Created and started in the constructor and stopped only in exitDialog.
   */
  Timer timer;

  // Widget
  JLabel title = new JLabel("");
  JButton agreeButton = new JButton(Global.lang.getKey("117_agree"));
  JButton disAgreeButton = new JButton(Global.lang.getKey("117_refuse"));
  JPanel northPane = new JPanel();
  JPanel submitPane = new JPanel();

  public BeChallengedNoRule(JFrame p, UserAllInfo dest) {
    super(p, Global.lang.getKey("115_title"));
    this.dest = dest;

    layoutWidget();
    agreeButton.addActionListener(new AgreeListener());
    disAgreeButton.addActionListener(new DisAgreeListener());
    timer = new Timer(1000, cl);
    timer.start();
    pack();
    setVisible(true);
  }

  /**
   * Stopping the timer first keeps a later tick from sending an automatic refusal after the user
   * has already answered.
   */
  public void exitDialog() {
    timer.stop();
    setVisible(false);
  }

  void layoutWidget() {
    Container con = getContentPane();
    con.setLayout(new BoxLayout(con, BoxLayout.Y_AXIS));

    // title
    StringBuilder b = new StringBuilder();
    b.append("'").append(dest.info.userName).append("'(");
    b.append(dest.info.go.currentLevel.toString(Global.lang)).append(") ")
        .append(Global.lang.getKey("102_winTimes")).append(":");
    b.append(dest.info.go.total.win).append(" ")
        .append(Global.lang.getKey("102_failTimes")).append(":");
    b.append(dest.info.go.total.fail).append(" ")
        .append(Global.lang.getKey("102_breakLineTimes")).append(":");
    b.append(dest.info.go.total.inGameBreakLine).append(" ").append("  ");
    b.append(Global.lang.getKey("117_invention"));
    title = new JLabel(b.toString());
    northPane.add(title);

    submitPane.add(agreeButton);
    submitPane.add(disAgreeButton);

    con.add(northPane);
    con.add(submitPane);
  }

  class CounterListener implements ActionListener {
    /**
     * Ticks left before auto-refusal. Starting at 10, the first tick shows 10 and leaves 9, and
     * the tick that shows 1 leaves 0. The eleventh tick, about eleven seconds after the start,
     * finds 0, refuses and closes.
     */
    int counter = 10;

    public void actionPerformed(ActionEvent e) {
      // The refusal still needs netDaemon, but the dialog closes either way.
      if (counter <= 0) {
        if (Global.netDaemon != null) {
          Global.netDaemon.go.refuse(dest.info.userName);
        }
        exitDialog();
      } else
        BeChallengedNoRule.this.setTitle(Global.lang.getKey("115_title") + "  "
            + (counter--));
    }
  }

  class AgreeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (Global.netDaemon != null) {
        Global.netDaemon.go.agreeInvention(dest.info.userName);
      }
      exitDialog();
    }
  }

  class DisAgreeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (Global.netDaemon != null) {
        Global.netDaemon.go.refuse(dest.info.userName);
      }
      exitDialog();
    }
  }

}
