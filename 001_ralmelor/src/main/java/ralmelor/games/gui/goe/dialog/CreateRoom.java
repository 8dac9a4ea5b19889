/*
 * Builds and shows a dialog where the user names a new room, optionally locks it with a password,
 * and picks an opponent level and a time limit. The constructor lays out the widgets, wires the
 * listeners and shows the dialog. The OK handler copies the inputs into the public fields and,
 * when a network daemon exists, asks it to create the room. Callers read okSelect and the room
 * fields once the dialog is hidden. The lock checkbox turns the password label and field on or off
 * as it changes.
 */
package ralmelor.games.gui.goe.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import ralmelor.games.gui.Global;

/**
 * The public fields are the dialog's result; they keep their defaults until OK is pressed.
 */
public class CreateRoom extends MyDialog {
	public String roomTitle = "";
	public String roomInfo = "";
	public String roomPasswd = "";
	/**
	 * Only the lock checkbox listener writes this field, so it stays false until the checkbox
	 * first changes state.
	 */
	public boolean roomIsOpen = false;
	public boolean okSelect = false;

	/**
	 * level1 and time2 start selected, and each group allows one choice, so each group has a
	 * selection from the start.
	 */
	JRadioButton level1 = new JRadioButton(Global.lang.getKey("113_level1"),
			true);
	JRadioButton level2 = new JRadioButton(Global.lang.getKey("113_level2"),
			false);
	JRadioButton level3 = new JRadioButton(Global.lang.getKey("113_level3"),
			false);
	JRadioButton level4 = new JRadioButton(Global.lang.getKey("113_level4"),
			false);
	ButtonGroup levelGroup = new ButtonGroup(); 
	JPanel levelPane = new JPanel();

	/**
	 * Nine trailing spaces widen each time option, and getText returns them, so they end up in
	 * roomInfo.
	 */
	JRadioButton time1 = new JRadioButton(
			Global.lang.getKey("113_time1") + "         ", false);
	JRadioButton time2 = new JRadioButton(
			Global.lang.getKey("113_time2") + "         ", true);
	JRadioButton time3 = new JRadioButton(
			Global.lang.getKey("113_time3") + "         ", false);
	JRadioButton time4 = new JRadioButton(
			Global.lang.getKey("113_time4") + "         ", false);
	ButtonGroup timeGroup = new ButtonGroup();
	JPanel timePane = new JPanel();

	JLabel title = new JLabel(Global.lang.getKey("113_title2"));
	JLabel passwd = new JLabel(Global.lang.getKey("113_passwd"));
	JCheckBox isLocked = new JCheckBox(Global.lang.getKey("113_not_public"),
			false);
	JTextField titleText = new JTextField("", 30);
	JPasswordField passwdText = new JPasswordField("", 15);

	JButton okButton = new JButton(Global.lang.getKey("113_ok"));
	JButton canelButton = new JButton(Global.lang.getKey("113_canel"));

	JPanel titlePane = new JPanel();
	JPanel passwdPane = new JPanel();
	JPanel northPane = new JPanel();
	JPanel submitPane = new JPanel();

	public CreateRoom(JFrame owner) {
		super(owner, Global.lang.getKey("113_title"));

		layoutWidget();

		okButton.addActionListener(new SubmitListener());
		canelButton.addActionListener(new QuitListener());

		isLocked.addItemListener(new IsLockedListener());
		// The checkbox starts unchecked, so the password widgets start disabled to match; the item
		// listener only reacts to later changes.
		passwdCompEnabled(false);

		this.pack();
		this.setVisible(true);
	}

	/**
	 * Joins the chosen level's text and the chosen time's text with " : ". If level2 and time3 are
	 * chosen, the result is level2's label, " : ", then time3's label with its nine trailing
	 * spaces.
	 */
	private String collectInfo() {
		StringBuffer buf = new StringBuffer();

		if (level1.isSelected()) {
			buf.append(level1.getText());
		} else if (level2.isSelected()) {
			buf.append(level2.getText());
		} else if (level3.isSelected()) {
			buf.append(level3.getText());
		} else if (level4.isSelected()) {
			buf.append(level4.getText());
		}

		buf.append(" : ");

		if (time1.isSelected()) {
			buf.append(time1.getText());
		} else if (time2.isSelected()) {
			buf.append(time2.getText());
		} else if (time3.isSelected()) {
			buf.append(time3.getText());
		} else if (time4.isSelected()) {
			buf.append(time4.getText());
		}

		return buf.toString();
	}

	private void passwdCompEnabled(boolean b) {
		passwd.setEnabled(b);
		passwdText.setEnabled(b);
	}

	void layoutWidget() {
		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

		// A ButtonGroup only makes its buttons exclusive and does not display them, so each button
		// is also added to a panel below.
		levelGroup.add(level1);
		levelGroup.add(level2);
		levelGroup.add(level3);
		levelGroup.add(level4);

		timeGroup.add(time1);
		timeGroup.add(time2);
		timeGroup.add(time3);
		timeGroup.add(time4);

		title.setAlignmentX(Component.RIGHT_ALIGNMENT);
		titleText.setAlignmentX(Component.RIGHT_ALIGNMENT);
		titlePane.add(title);
		titlePane.add(titleText);

		isLocked.setAlignmentX(Component.RIGHT_ALIGNMENT);
		passwd.setAlignmentX(Component.RIGHT_ALIGNMENT);
		passwdText.setAlignmentX(Component.RIGHT_ALIGNMENT);
		passwdPane.add(isLocked);
		passwdPane.add(passwd);
		passwdPane.add(passwdText);

		northPane.setLayout(new BoxLayout(northPane, BoxLayout.Y_AXIS));
		northPane.add(titlePane);
		northPane.add(passwdPane);

		Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
		northPane.setBorder(etchedBorder);


		// One line border is shared by both titled borders, so the two group boxes look the same.
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		TitledBorder tb1 = BorderFactory.createTitledBorder(blackline,Global.lang.getKey("113_opponent"));
		TitledBorder tb2 = BorderFactory.createTitledBorder(blackline, Global.lang.getKey("113_time_limit"));

		levelPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		levelPane.setLayout(new BoxLayout(levelPane, BoxLayout.Y_AXIS));
		levelPane.add(level1);
		levelPane.add(level2);
		levelPane.add(level3);
		levelPane.add(level4);
		levelPane.setBorder(tb1);

		timePane.setAlignmentX(Component.RIGHT_ALIGNMENT);
		timePane.setLayout(new BoxLayout(timePane, BoxLayout.Y_AXIS));

		timePane.add(time1);
		timePane.add(time2);
		timePane.add(time3);
		timePane.add(time4);
		timePane.setBorder(tb2);

		submitPane.add(okButton);
		submitPane.add(canelButton);

		c.add(northPane);

		// The unnamed panel keeps JPanel's default flow layout, so the level and time boxes sit
		// side by side between the title/password block and the buttons.
		JPanel p = new JPanel();
		p.add(levelPane);
		p.add(timePane);
		c.add(p);

		c.add(submitPane);
	}

	/**
	 * Cancel leaves the room fields as they were and marks the dialog as not confirmed.
	 */
	class QuitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			CreateRoom.this.okSelect = false;
			CreateRoom.this.setVisible(false);
		}
	}

	class SubmitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The password is read even when the room is public and then blanked below, so
			// roomPasswd is non-empty only for a locked room.
			roomPasswd = new String(passwdText.getPassword());
			roomTitle = new String(titleText.getText());
			roomInfo = collectInfo();
			// a public room carries no password
			if (!isLocked.isSelected()) {
				roomPasswd = "";   
			}
			// With no daemon, nothing is sent, but okSelect still becomes true and the fields are
			// still filled.
			if( Global.netDaemon != null) {
			    Global.netDaemon.createRoom((byte) 1, roomTitle, roomInfo, roomPasswd);
			}

			CreateRoom.this.okSelect = true;
			CreateRoom.this.setVisible(false);
		}
	}

	class IsLockedListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// A checked box means the room is not open, and that enables the password widgets.
			roomIsOpen = !isLocked.isSelected();
			if (!roomIsOpen) {
				passwdCompEnabled(true);
			} else {
				passwdCompEnabled(false);

			}
		}
	}
}
