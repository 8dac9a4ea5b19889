/*
 * Lets the user write a post with a title field, a body area, an upload button and a clear button.
 * Upload builds a CommonBbsItem with the current user as author and sends it through
 * Global.netDaemon to the current topic of Global.commonBbs, then clears both fields. replyItem
 * fills in a "Re:" title and quotes the original post below a separator. myReLayout places the
 * parts from the panel's current size.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.commonbbs.CommonBbsItemInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;

class CommonBbsUpLoader extends MyJPanel {
	private JLabel titleLabel = new JLabel(Global.lang.getKey("243_title"));
	private JButton upLoad = new JButton(Global.lang.getKey("243_upload"));
	private JButton clearAll = new JButton(Global.lang.getKey("243_clear"));

	private JTextField title = new JTextField("");
	private JTextArea textBody = new JTextArea();
	private JScrollPane sp = new JScrollPane(textBody);

	/**
	 * Runs the layout once so the components are added to the panel before the listeners are
	 * attached.
	 */
	CommonBbsUpLoader() {
		myReLayout();

		clearAll.addActionListener(new ClearListener());
		upLoad.addActionListener(new SubmitListener());
	}

	/**
	 * Starts the body with two empty lines, then the separator, so the reply can be typed above
	 * the quote. The info lines and the first line of the original body are indented by five
	 * spaces.
	 */
	public void replyItem(CommonBbsItem item) {
		myClear();
		title.setText("Re: " + item.getTitle());
		StringBuilder body = new StringBuilder("");
		body.append("\n");
		body.append("\n");
		body.append("\n-----------------------------------------------------\n");
		body.append(infoStr(item.getInfo()));
		body.append("     " + item.getBody());
		textBody.setText(body.toString());
	}

	/**
	 * Builds three labelled lines, for author, title and creation time, each indented by five
	 * spaces and ending with a newline.
	 */
	private String infoStr(CommonBbsItemInfo info) {
		StringBuilder res = new StringBuilder("");
		res.append("     " + Global.lang.getKey("241_view_author") + " ");
		res.append(info.author + "\n");
		res.append("     " + Global.lang.getKey("241_view_title") + " ");
		res.append(info.title + "\n");
		res.append("     " + Global.lang.getKey("241_view_create_time") + " ");
		res.append(toDateStr(info.createTime) + "\n");
		return res.toString();
	}
	
	private String toDateStr(long date) {
		Date d = new Date(date);
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.FULL,
				DateFormat.SHORT, Locale.getDefault());
		return formatter.format(d);
	}

	@Override
	protected void myReLayout() {
		setLayout(new SpringLayout());
		Dimension d = getSize();
		int buttonWidth = 87;
		int titleWidth = d.width - buttonWidth * 3;
		int h = 30;
		myAddComp(titleLabel, 5, 3, buttonWidth - 5, h - 6);
		myAddComp(title, buttonWidth - 5, 3, titleWidth, h - 6);
		myAddComp(upLoad, buttonWidth + titleWidth, 3, buttonWidth - 5, h - 6);
		myAddComp(clearAll, buttonWidth + titleWidth + buttonWidth, 3, buttonWidth - 5,
				h - 6);
		myAddComp(sp, 0, h + 1, d.width, d.height - h - 2);

		revalidate();
	}

	/*
	 * Listeners
	 */

	class ClearListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			myClear();
		}
	}

	private void myClear() {
		textBody.setText("");
		title.setText("");
	}

	class SubmitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			CommonBbsItem item = new CommonBbsItem();
			String titleText = title.getText();
			String bodyText = textBody.getText();
			// An empty title or body stops the submit without a message and leaves the fields as
			// they are; text made only of spaces still passes.
			if (titleText == null || titleText.equals("")) {
				return;
			}
			if (bodyText == null || bodyText.equals("")) {
				return;
			}
			item.setTitle(titleText);
			item.setBody(bodyText);
			item.setAuthor(Global.myName());
			// Without a network daemon nothing is sent and the fields are kept.
			if (Global.netDaemon == null) {
				return;
			}
			Global.netDaemon.commonBbsAddItem(Global.commonBbs
					.getCurrentTopic(), item);
			// Clearing happens only after the send call returns, so a failed call that throws
			// leaves the text in place.
			myClear();
		}
	}

}
