/*
 * A compose pane for inner mail that lays out title, receiver, body and button widgets, and turns
 * the filled fields into an InnerMail sent through Global.netDaemon. The clear button and a
 * successful send both empty the form through myClear. setItem, replyItem and mailToAction let
 * other code pre-fill the form: setItem loads a stored mail as is, replyItem builds a quoted
 * reply, and mailToAction only sets the receiver.
 */
package ralmelor.games.gui.innermail;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import ralmelor.games.base.innermail.InnerMail;
import ralmelor.games.base.innermail.InnerMailHead;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyBoldJTextArea;
import ralmelor.games.gui.MyBoldJTextField;
import ralmelor.games.gui.goe.dialog.MyJPanel;

class InnerMailSendPane extends MyJPanel {
	private JLabel titleLabel = new JLabel( Global.lang.getKey("243_title"));
	private JButton upLoad = new JButton( Global.lang.getKey("252_send") );
	private JButton clearAll = new JButton( Global.lang.getKey("243_clear"));
	private MyBoldJTextField title = new MyBoldJTextField("");
	private MyBoldJTextArea textBody = new MyBoldJTextArea("");
	private JScrollPane sp = new JScrollPane(textBody);
	private JLabel receiverLabel = new JLabel( Global.lang.getKey("252_receiver"));
	private MyBoldJTextField receiver = new MyBoldJTextField("");

	InnerMailSendPane(){
		super();
		myReLayout();
		clearAll.addActionListener(new ClearListener());
		upLoad.addActionListener(new SubmitListener());
	}

	/**
	 * Positions come from the pane's current size and are recomputed on every call. For example, a
	 * width of 900 gives bodyw = 900 - 5*87 = 465, so the top-row offsets become 72, 552, 619, 721
	 * and 813.
	 */
	protected void myReLayout() {
		setLayout(new SpringLayout());
		Dimension dim = getSize();
		int gap = 87;
		int bodyw = dim.width - 5 * gap;
		int barH = 30;

		myAddComp(titleLabel, 5,3,gap -15,barH - 6);
		myAddComp(title, gap -15,3, bodyw ,barH - 6);
		myAddComp(receiverLabel, gap +bodyw,3,gap -5,barH - 6);
		myAddComp(receiver, gap +bodyw +gap -20,3,gap -10,barH - 6);
		myAddComp(upLoad, 3*gap +bodyw -5,3,gap -5,barH - 6);
		myAddComp(clearAll,4*gap +bodyw,3,gap - 5,barH - 6);

		// The scroll pane takes the full width and starts one pixel below the 30-pixel bar row, so
		// a height of 600 leaves it 568 pixels tall.
		myAddComp(sp,0,barH +1, dim.width ,dim.height -barH -2);

		this.revalidate();	
	}

	class ClearListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			myClear();
		}
	}

	private void myClear() {
		textBody.setText("");
		title.setText("");
		receiver.setText("");
	}

	class SubmitListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			InnerMail mail = new InnerMail();
			String titleText = title.getText();
			String bodyText = textBody.getText();
			String receiverName = receiver.getText();
			// Any empty title, body or receiver aborts silently and leaves the typed text in the
			// form.
			if(titleText == null || titleText.equals("")) return;
			if(bodyText == null || bodyText.equals("")) return;
			if(receiverName == null || receiverName.equals("")) return;
			mail.setTitle(titleText);
			mail.setBody(bodyText);
			mail.setSender(Global.myName());
			mail.setReceiver(receiverName);
			// The send time is stored as epoch milliseconds, which toDateStr later formats when
			// this mail is quoted in a reply.
			mail.head.sendTime = System.currentTimeMillis();
			// Without a network daemon the form is not cleared, so the user keeps the text.
			if(Global.netDaemon == null) return;
			Global.netDaemon.innerMailSend(mail);
			myClear();
		}
	}
	public void mailToAction(String name) {
		receiver.setText(name);
	}
	public void setItem(InnerMail head) {
		textBody.setText(head.body.meatData);
		title.setText(head.head.title);
		receiver.setText(head.head.receiver);
		
	}
	/**
	 * Clears first, so no earlier draft text survives, then addresses the reply to the original
	 * sender.
	 */
	public void replyItem(InnerMail head) {
		myClear();
		receiver.setText(head.head.sender);
		title.setText("Re: " + head.getTitle());
		StringBuilder temp = new StringBuilder("");
		// The leading empty lines leave room for the reply above the separator and quoted block,
		// and the original body follows indented by five spaces.
		temp.append("\n");
		temp.append("\n");
		temp.append("\n-----------------------------------------------------\n");
		temp.append(infoStr(head.getHead()));
		temp.append("     " + head.getBody());
		textBody.setText(temp.toString());
	}
	/**
	 * Builds three lines (sender, title, send time), each indented five spaces and headed by a
	 * localized label.
	 */
	private String infoStr(InnerMailHead head) {
		StringBuilder infoStr = new StringBuilder("");
		infoStr.append("     " + Global.lang.getKey("252_sender") + " ");
		infoStr.append(head.sender + "\n");
		infoStr.append("     " + Global.lang.getKey("252_title") + " ");
		infoStr.append(head.title + "\n");
		infoStr.append("     " + Global.lang.getKey("252_time") + " ");
		infoStr.append(toDateStr(head.sendTime) + "\n");
		
		return infoStr.toString();
	}

	private String toDateStr(long gmt) {

		Date date = new Date(gmt);
	    // FULL date style with SHORT time style in the default locale, read from the epoch
	    // milliseconds set at send time.
	    return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.getDefault()).format(date);
	}
}
