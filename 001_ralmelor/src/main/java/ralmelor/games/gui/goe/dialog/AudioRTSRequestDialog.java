/*
 * Asks the user whether to accept another user's request for real-time voice talk, naming that
 * user and their go level. The constructor lays out the label and two buttons, attaches their
 * listeners and shows the dialog. Either button replies through Global.netDaemon.audioTalkCts,
 * with code 1 for agree and 2 for refuse, then hides the dialog. Before replying, each button
 * picks a format from the request's supported list that also appears in the local list from
 * AudioFormatSelect.getAllFormat. When netDaemon is null, nothing is sent but the dialog still
 * closes.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.net.ServerResponse;
import ralmelor.games.sound.AudioFormatParamters;
import ralmelor.games.sound.AudioFormatSelect;

/**
 * who requeste 'real time speech' service to me
 * 
 */
public class AudioRTSRequestDialog extends MyDialog {
  /**
   * The requesting user; its name labels the dialog and addresses the reply.
   */
  UserAllInfo dest;
  /**
   * The incoming request, whose audioTalkRtsUserSupportFormatList is matched against the local
   * formats.
   */
  ServerResponse s;

  // Widget
  JLabel title = new JLabel("");
  JButton agreeButton = new JButton(Global.lang.getKey("117_agree"));
  JButton disAgreeButton = new JButton(Global.lang.getKey("117_refuse"));
  JPanel northPane = new JPanel();
  JPanel submitPane = new JPanel();

  public AudioRTSRequestDialog(JFrame p, UserAllInfo dest, ServerResponse s) {
    super(p, Global.lang.getKey("201_request_voip"));
    this.dest = dest;
    this.s = s;

    layoutWidget();
    agreeButton.addActionListener(new AgreeListener());
    disAgreeButton.addActionListener(new DisAgreeListener());
    pack();
    setVisible(true);
  }

  /**
   * Only hides the dialog, and each button handler calls it last.
   */
  public void exitDialog() {
    setVisible(false);
  }

  void layoutWidget() {
    Container con = getContentPane();
    con.setLayout(new BoxLayout(con, BoxLayout.Y_AXIS));

    // title
    StringBuilder b = new StringBuilder();
    b.append("'").append(dest.info.userName).append("'(");
    b.append(dest.info.go.currentLevel.toString(Global.lang)).append(") ")
        .append("  ");
    b.append(Global.lang.getKey("201_send_requesst_msg"));
    title = new JLabel(b.toString());
    northPane.add(title);

    submitPane.add(agreeButton);
    submitPane.add(disAgreeButton);

    con.add(northPane);
    con.add(submitPane);
  }

  class AgreeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (Global.netDaemon != null) {
        Vector<AudioFormatParamters> myList = AudioFormatSelect.getAllFormat();
        AudioFormatParamters p = new AudioFormatParamters();
        // formatIndex is 3 whether or not a match is found, and p stays a freshly built
        // AudioFormatParamters when nothing matches.
        byte formatIndex = 3;
        boolean found = false;
        // The requester's formats are scanned in their own order, so the first of them that equals
        // any local format wins, and found stops the outer loop as soon as the inner loop breaks.
        for (AudioFormatParamters oo : AudioRTSRequestDialog.this.s.audioTalkRtsUserSupportFormatList) {
          for (AudioFormatParamters tmp : myList)
            if (oo.equals(tmp)) {
              formatIndex = 3;
              p = oo;
              found = true;
              System.out.println("find format");
              break;
            }
          if (found)
            break;
        }
        Global.netDaemon.audioTalkCts(dest.info.userName, (byte) 1,
            formatIndex, AudioFormatSelect.getAllFormat(), p);
        // The confirmation is shown only when a reply was actually sent.
        Global.goCollogue.displayMessage(
            " " + Global.lang.getKey("201_agree_voip_dest"), dest.info.userName);
      }
      exitDialog();
    }
  }

  class DisAgreeListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Unlike the agree path, the refusal message is shown even when there is no netDaemon to
      // send the reply.
      Global.goCollogue.displayMessage(
          " " + Global.lang.getKey("201_refuse_voip_dest"), dest.info.userName);
      if (Global.netDaemon != null) {
        Vector<AudioFormatParamters> myList = AudioFormatSelect.getAllFormat();
        AudioFormatParamters p = new AudioFormatParamters();
        byte formatIndex = 3;
        for (AudioFormatParamters oo : AudioRTSRequestDialog.this.s.audioTalkRtsUserSupportFormatList) {
          for (AudioFormatParamters tmp : myList)
            if (oo.equals(tmp)) {
              formatIndex = 3;
              p = oo;
              break;
            }
          if (formatIndex == 3)
            break;
        }
        // Code 2 marks refusal, and the same local format list that was used for matching goes out
        // with it.
        Global.netDaemon.audioTalkCts(dest.info.userName, (byte) 2,
            formatIndex, myList, p);
      }
      exitDialog();
    }
  }

}
