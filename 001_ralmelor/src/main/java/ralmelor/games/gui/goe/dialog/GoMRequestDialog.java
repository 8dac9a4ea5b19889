/*
 * Shows a request that the user can agree to or refuse, and refuses by itself after a countdown.
 * conf sets the padded message and the layout, then wires the Agree and Refuse buttons. It starts
 * a Swing timer that ticks each second and makes the dialog visible. Each outcome stores isAgreed
 * and goes through exitDialog, which stops the timer before hiding the dialog.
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

import ralmelor.games.gui.Global;

public class GoMRequestDialog extends MyDialog {
	public boolean isAgreed = false;
	/**
	 * Each countdown tick rebuilds the window title from this stored base text.
	 */
	String title = "";
	CounterListener cl = new CounterListener();
	Timer timer;
	JLabel msg = new JLabel("");
	JButton agreeButton = new JButton(Global.lang.getKey("117_agree"));
	JButton disAgreeButton = new JButton(Global.lang.getKey("117_refuse"));
	JPanel northPane = new JPanel();
	JPanel submitPane = new JPanel();

	public GoMRequestDialog(JFrame owner, String title, String message,
			int timeout) {
		super(owner, title);
		conf(title, message, timeout);
	}

	public GoMRequestDialog(JFrame owner, String title, String message) {
		super(owner, title);
		// Without an explicit timeout the request waits ten ticks.
		conf(title, message, 10);
	}

	private void conf(String title, String message, int timeout) {
		// The message is padded with sixteen spaces on each side to widen the dialog.
		msg.setText("                " + message + "                ");
		this.title = title;
		layoutWidget();

		agreeButton.addActionListener(new AgreeListener());
		disAgreeButton.addActionListener(new DisAgreeListener());

		// With timeout 2 the title shows 2 on the first tick and 1 on the second. The third tick,
		// about three seconds in, refuses.
		cl.counter = timeout;

		timer = new Timer(1000, cl);
		timer.start();
		this.pack();
		this.setVisible(true);
	}

	/**
	 * Stopping the timer first ensures no tick runs after the user has answered.
	 */
	public void exitDialog() {
		timer.stop();
		setVisible(false);
	}

	void layoutWidget() {
		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		northPane.add(msg);
		submitPane.add(agreeButton);
		submitPane.add(disAgreeButton);
		c.add(northPane);
		c.add(submitPane);
	}

	class DisAgreeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			isAgreed = false;
			exitDialog();
		}
	}

	class AgreeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			isAgreed = true;
			exitDialog();
		}
	}

	// counts down once per second in the title; refuses when it runs out
	class CounterListener implements ActionListener {
		/**
		 * The starting value is overwritten by conf.
		 */
		int counter = 10;

		public void actionPerformed(ActionEvent e) {
			// Using <= rather than == also ends the countdown at once when the timeout is zero or
			// negative.
			if (counter <= 0) {
				isAgreed = false;
				exitDialog();
			} else {
				GoMRequestDialog.this.setTitle(title + "  " + counter);
				counter--;
			}
		}
	}
}
