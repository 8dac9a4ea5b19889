/*
 * A tabbed pane holding two InnerMailBoxListView tabs, inbox first and outbox second. Each view
 * gets the same localized label as its tab, plus a mailbox constant from InnerMail.
 */
package ralmelor.games.gui.innermail;

import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;

public class InnerMailUpTabbedPane extends MyJTabbedPane {

	InnerMailUpTabbedPane() {
		super();
		inBoxView = new InnerMailBoxListView( Global.lang.getKey("251_inbox"), InnerMail.READING_MAIL_BOX);
		this.add( Global.lang.getKey("251_inbox"), inBoxView);
		outBoxView = new InnerMailBoxListView( Global.lang.getKey("251_outbox"), InnerMail.SENDING_MAIL_BOX);
		this.add( Global.lang.getKey("251_outbox"), outBoxView);

	}

	//**************************
	//      inner draw
	//**************************
	InnerMailBoxListView inBoxView;
	/**
	 * Package-private, so other classes in this package can reach both views directly.
	 */
	InnerMailBoxListView outBoxView;
}
