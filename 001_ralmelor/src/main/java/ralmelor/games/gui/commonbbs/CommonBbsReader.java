/*
 * Panel that shows one forum item's title and body, with reply and close buttons. Both buttons
 * close the reader through Global.commonBbs.closeItemReader, and reply then passes the item to
 * Global.commonBbs.replyItem. The key identifies the reader, so a tabbed pane can replace an older
 * reader that has the same key.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyBoldJTextArea;
import ralmelor.games.gui.MyBoldJTextField;
import ralmelor.games.gui.goe.dialog.MyJPanel;

class CommonBbsReader extends MyJPanel {
	private String key = "";

	private CommonBbsItem item;

	private JLabel titleLabel = new JLabel(Global.lang.getKey("243_title"));

	private JButton reply = new JButton(Global.lang.getKey("243_reply"));

	private JButton close = new JButton(Global.lang.getKey("243_close"));

	private MyBoldJTextField title = new MyBoldJTextField();

	private MyBoldJTextArea textBody = new MyBoldJTextArea();

	private JScrollPane sp = new JScrollPane(textBody);

	CommonBbsReader() {
		myReLayout();
		reply.addActionListener(new WriteBackListener());
		close.addActionListener(new CloseListener());
	}

	/**
	 * Copies the title and body into the fields. Reply later passes whatever item was stored last,
	 * which is null before the first call.
	 */
	public void setItem(CommonBbsItem item) {
		this.item = item;
		title.setText(item.getTitle());
		textBody.setText(item.getBody());
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Places the children through myAddComp with coordinates taken from the current size. The
	 * label column is 87 wide, the two button columns follow, and the title field gets the width
	 * minus three columns, e.g. width 500 gives 239. The scroll pane fills everything below y 31.
	 */
	protected void myReLayout() {
		setLayout(new SpringLayout());

		Dimension dim = getSize();

		int sideX = 87;
		int editX = dim.width - 3 * sideX;
		int y0 = 30;

		myAddComp(titleLabel, 5, 3, sideX - 5, y0 - 6);
		myAddComp(title, sideX - 5, 3, editX, y0 - 6);
		myAddComp(reply, sideX + editX, 3, sideX - 5, y0 - 6);
		myAddComp(close, sideX + editX + sideX, 3, sideX - 5, y0 - 6);

		myAddComp(sp, 0, y0 + 1, dim.width, dim.height - y0 - 2);

		revalidate();
	}

	private void closeMyself() {
		Global.commonBbs.closeItemReader(this);
	}

	/**
	 * Closes this reader before handing its item to the reply editor.
	 */
	private void replyThisItem() {
		closeMyself();
		Global.commonBbs.replyItem(item);
	}

	class WriteBackListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			replyThisItem();
		}
	}

	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			closeMyself();
		}
	}
}
