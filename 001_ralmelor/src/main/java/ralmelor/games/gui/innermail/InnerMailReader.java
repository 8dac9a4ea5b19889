/*
 * Shows one received mail: title, sender and body in text fields, with reply and close buttons.
 * The key names this reader's tab in the lower pane. Close and reply both go through
 * Global.innerMail. Reply closes this reader first and then hands over the stored mail.
 */
package ralmelor.games.gui.innermail;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyBoldJTextArea;
import ralmelor.games.gui.MyBoldJTextField;
import ralmelor.games.gui.goe.dialog.MyJPanel;

class InnerMailReader extends MyJPanel

{
	/**
	 * The field initializers have created the buttons before this body runs, so the listeners can
	 * be attached here.
	 */
	InnerMailReader() {
		myReLayout();
		close.addActionListener(new CloseListener());
		reply.addActionListener(new ReplyListener());
	}

	public void setKey(String s) {
		key = s;
	}

	String key = "";

	public String getKey() {
		return key;
	}

	/**
	 * Keeps the mail so replyMail can pass it on.
	 */
	public void setItem(InnerMail iM) {
		mail = iM;
		title.setText(iM.head.title);
		textBody.setText(iM.body.meatData);
		sender.setText(iM.head.sender);
	}

	/**
	 * With a width of 800, use is 365: title at x=72 with width 365, sender label at x=452, sender
	 * at x=519, reply at x=621, close at x=713, and the body from y=31 down.
	 */
	protected void myReLayout() {
		setLayout(new SpringLayout());

		Dimension d = getSize();

		int hwidth = 87;
		int use = d.width - 5 * hwidth;
		int hhigh = 30;

		myAddComp(titleLabel, 5, 3, hwidth - 15, hhigh - 6);
		myAddComp(title, hwidth - 15, 3, use, hhigh - 6);
		myAddComp(senderLabel, use + hwidth, 3, hwidth - 5, hhigh - 6);
		myAddComp(sender, use + hwidth + hwidth - 20, 3, hwidth - 10, hhigh - 6);
		myAddComp(reply, hwidth * 3 + use - 5, 3, hwidth - 5, hhigh - 6);
		myAddComp(close, hwidth * 4 + use, 3, hwidth - 5, hhigh - 6);
		myAddComp(sp, 0, hhigh + 1, d.width, d.height - hhigh - 2);
		revalidate();
	}

	/**
	 * The reader is removed before the reply is started.
	 */
	public void replyMail() {
		closeMySelf();
		Global.innerMail.reply(mail);
	}

	private void myClear() {
		textBody.setText("");
		title.setText("");
		sender.setText("");
	}

	public void closeMySelf() {
		Global.innerMail.closeInnerMailReader(this);
	}

	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			closeMySelf();
		}
	}

	class ReplyListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			replyMail();
		}
	}

	private InnerMail mail;

	private JLabel titleLabel = new JLabel(Global.lang.getKey("243_title"));

	private JButton reply = new JButton(Global.lang.getKey("243_reply"));

	private JButton close = new JButton(Global.lang.getKey("243_close"));

	private MyBoldJTextField title = new MyBoldJTextField("");

	private MyBoldJTextArea textBody = new MyBoldJTextArea();

	private JScrollPane sp = new JScrollPane(textBody);

	private JLabel senderLabel = new JLabel(Global.lang.getKey("252_sender"));

	private MyBoldJTextField sender = new MyBoldJTextField("");
}
