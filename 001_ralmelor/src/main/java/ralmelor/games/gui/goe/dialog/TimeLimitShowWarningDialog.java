/*
 * Shows a modal warning box owned by Global.root that hides itself after the given seconds, using
 * a Swing Timer delay of seconds × 1000 ms.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import ralmelor.games.gui.Global;

public class TimeLimitShowWarningDialog implements ActionListener {
    JDialog message;
    Timer timer;
    
    public TimeLimitShowWarningDialog(String info, int seconds) {
        message = new JOptionPane(info, JOptionPane.WARNING_MESSAGE).createDialog(Global.root, "   ");
        timer = new Timer(seconds * 1000, this);
    }
    
    public void actionPerformed(ActionEvent e) {
        if (timer != null) {
            timer.stop();
        }
        message.setVisible(false);
    }
    
    /**
     * The timer starts first because setVisible blocks on the modal dialog until the timer hides
     * it.
     */
    public void doShow() {
        timer.start();
        message.setVisible(true);
    }
}
