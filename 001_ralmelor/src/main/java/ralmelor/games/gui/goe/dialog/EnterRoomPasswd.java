/*
 * Shows a prompt for a room's password and checks the typed value against the expected one passed
 * to the constructor. Pressing Enter in the field and clicking OK run the same check. A match sets
 * okSelect and hides the dialog. A miss shows an error in the prompt label and clears the field,
 * so the user can try again.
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
import javax.swing.JPasswordField;

import ralmelor.games.gui.Global;

public class EnterRoomPasswd extends MyDialog {
	/**
	 * Input longer than this many characters is rejected before it is compared.
	 */
	public static final int PASSWD_lENGTH_LIMIT = 50;  
	public boolean okSelect = false;
	private String password;
	JLabel title = new JLabel(Global.lang.getKey("112_info"));
	JLabel passwd = new JLabel(Global.lang.getKey("112_passwd"));
	JPasswordField passwdText = new JPasswordField("", 15);

	JButton okButton = new JButton(Global.lang.getKey("112_ok"));
	JButton canelButton = new JButton(Global.lang.getKey("112_canel"));

	JPanel passwdPane = new JPanel();
	JPanel northPane = new JPanel();
	JPanel submitPane = new JPanel();

	/**
	 * password must not be null, because the submit check calls equals on it.
	 */
	public EnterRoomPasswd(JFrame owner, String password) {
		super(owner, Global.lang.getKey("112_title"));
		this.password = password;

		layoutWidget();

		okButton.addActionListener(new SubmitListener());
		canelButton.addActionListener(new QuitListener());
		// The password field's action fires on Enter, so Enter behaves the same as OK.
		passwdText.addActionListener(new SubmitListener());

		this.pack();
		this.setVisible(true);
	}

	void layoutWidget() {
		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		northPane.add(title);
		passwdPane.add(passwd);
		passwdPane.add(passwdText);
		submitPane.add(okButton);
		submitPane.add(canelButton);

		// The title label is added straight to the content pane, so it sits above the password
		// row.
		c.add(title);
		c.add(passwdPane);
		c.add(submitPane);
	}

	class QuitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			EnterRoomPasswd.this.okSelect = false;
			EnterRoomPasswd.this.setVisible(false);
		}
	}

	class SubmitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String inputPasswd = new String(passwdText.getPassword());
			// Too-long input gets the same error text as a wrong password, so the user cannot tell
			// the two cases apart.
			if (inputPasswd.length() > PASSWD_lENGTH_LIMIT){
				title.setText(Global.lang.getKey("112_passwd_error"));
				passwdText.setText("");
				return;
			}
			if (EnterRoomPasswd.this.password.equals(inputPasswd)) {
				EnterRoomPasswd.this.okSelect = true;
				EnterRoomPasswd.this.setVisible(false);
			} else {
				title.setText(Global.lang.getKey("112_passwd_error"));
				passwdText.setText("");
			}
		}
	}
}
