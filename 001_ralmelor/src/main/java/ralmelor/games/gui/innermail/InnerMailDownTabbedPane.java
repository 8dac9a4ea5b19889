/*
 * Lower tab pane holding one send tab plus one reader tab per opened mail, keyed by the reader's
 * key. The innerMailSend field initializer runs before the constructor body, so it is ready to
 * add. addReader drops any tab with the same key before adding the new reader, so reopening a mail
 * replaces its tab. myReset swaps in a fresh send pane.
 */
package ralmelor.games.gui.innermail;

import java.awt.Component;

import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;

public class InnerMailDownTabbedPane extends MyJTabbedPane

{
	InnerMailDownTabbedPane() {
		add(Global.lang.getKey("253_inner_mail_send"), innerMailSend);
	}

	public void myReset() {
		this.removeAll();
		innerMailSend = new InnerMailSendPane();
		add(Global.lang.getKey("253_inner_mail_send"), innerMailSend);
	}

	public void mailToAction(String s) {
		innerMailSend.mailToAction(s);
		this.setSelectedComponent(innerMailSend);
	}

	public void replyItem(InnerMail iM) {
		innerMailSend.replyItem(iM);
		this.setSelectedComponent(innerMailSend);
	}

	public void addReader(InnerMailReader imr) {
		int cnt = getTabCount();
		InnerMailReader rm;
		Component c;
		for (int i = 0; i < cnt; i++) {
			c = getComponentAt(i);
			if (c instanceof InnerMailReader) {
				rm = (InnerMailReader) c;
				if (rm.getKey().equals(imr.getKey())) {
					remove(rm);
					break;
				}
			}

		}
		add(imr.getKey(), imr);
		this.setSelectedComponent(imr);
	}

	/**
	 * Replaced by myReset, so keep no outside references to the old instance.
	 */
	InnerMailSendPane innerMailSend = new InnerMailSendPane();
}
