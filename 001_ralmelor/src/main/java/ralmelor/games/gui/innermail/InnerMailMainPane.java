/*
 * Places the mailbox tabs above and the send/reader tabs below in a vertical split. It routes
 * network results to the right view by mailbox type; types other than the reading and sending
 * boxes are ignored. Every resize reapplies the split's size and divider position.
 */
package ralmelor.games.gui.innermail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.base.innermail.InnerMailHead;
import ralmelor.games.gui.Global;

public class InnerMailMainPane extends JPanel {
	public InnerMailMainPane() {
		mailUpTabbedPane = new InnerMailUpTabbedPane();
		mailDownTabbedPane = new InnerMailDownTabbedPane();
		root = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mailUpTabbedPane, mailDownTabbedPane);
		add(root, BorderLayout.CENTER);
		root.setOneTouchExpandable(false);
		// Every resize calls setAllSize.
		addComponentListener(new RootSizeListener());
	}

	public void reply(InnerMail item) {
		mailDownTabbedPane.replyItem(item);
	}

	public void closeInnerMailReader(InnerMailReader imr) {
		mailDownTabbedPane.remove(imr);
	}

	/**
	 * A new incoming head is appended to the inbox list.
	 */
	public void newMail(InnerMailHead head) {
		mailUpTabbedPane.inBoxView.add(head);
	}

	public void mailToAction(String receiver) {
		mailDownTabbedPane.mailToAction(receiver);
	}

	public void sendMail(InnerMailHead head) {
		mailUpTabbedPane.outBoxView.add(head);
	}

	public void delMail(byte mailBox, int number) {
		if (mailBox == InnerMail.READING_MAIL_BOX)
			mailUpTabbedPane.inBoxView.del(number);
		else if (mailBox == InnerMail.SENDING_MAIL_BOX)
			mailUpTabbedPane.outBoxView.del(number);
	}

	/**
	 * The tab key joins the box label with the one-based number, so number 2 becomes "… : 3".
	 * Opening the same mail again replaces its tab instead of adding another.
	 */
	public void getMail(byte mailBox, InnerMail iM) {
		InnerMailReader imr = new InnerMailReader();
		imr.setItem(iM);
		if (mailBox == InnerMail.READING_MAIL_BOX)
			imr.setKey(Global.lang.getKey("251_inbox") + " : " + (iM.getNumber() + 1));
		else if (mailBox == InnerMail.SENDING_MAIL_BOX)
			imr.setKey(Global.lang.getKey("251_outbox") + " : " + (iM.getNumber() + 1));
		mailDownTabbedPane.addReader(imr);
	}

	/**
	 * Puts the undelivered mail back into the send pane.
	 */
	public void receiverNotExist(InnerMail iM) {
		mailDownTabbedPane.innerMailSend.setItem(iM);
	}

	public void getIndex(byte mailBox, int page, InnerMailHead[] head) {
		if (mailBox == InnerMail.READING_MAIL_BOX)
			mailUpTabbedPane.inBoxView.setPage(head, page);
		else if (mailBox == InnerMail.SENDING_MAIL_BOX)
			mailUpTabbedPane.outBoxView.setPage(head, page);
	}

	protected InnerMailUpTabbedPane mailUpTabbedPane;

	protected InnerMailDownTabbedPane mailDownTabbedPane;

	private JSplitPane root;

	private RootSizeListener seeSize = new RootSizeListener();

	/**
	 * Sets the split's preferred size one pixel smaller than this panel, and puts the divider at
	 * 53% of its height, about 318 when the height is 600.
	 */
	public void setAllSize() {
		Dimension d = getSize();
		limitSize(root, new Dimension(d.width - 1, d.height - 1));
		root.setDividerLocation((double) (0.53));
		root.revalidate();
		validate();
		revalidate();

	}

	private static void limitSize(JComponent c, Dimension max) {
		c.setPreferredSize(max);
	}

	private class RootSizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent e) {
			setAllSize();
		}
	}
}
