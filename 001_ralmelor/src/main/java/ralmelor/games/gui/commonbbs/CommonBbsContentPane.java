/*
 * The content side of the board: a vertical split with topic tabs above and item reader tabs
 * below. Index, add and delete calls go to the topic tabs, while reading and replying go to the
 * lower pane. Each resize recomputes the split's preferred size and puts the divider back at 53
 * percent.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.commonbbs.CommonBbsItemInfo;

public class CommonBbsContentPane extends JPanel
{
	/**
	 * Protected so that CommonBbsMainPane can hand this tab pane to the menu it builds.
	 */
	protected CommonBbsContentTabbedPane bbsContentTabbedPane;
	protected CommonBbsRightDownTabbedPane bbsRightDownTabbedPane;

	private JSplitPane root;

	public CommonBbsContentPane()
	{
		bbsContentTabbedPane = new CommonBbsContentTabbedPane();
		bbsRightDownTabbedPane = new CommonBbsRightDownTabbedPane();

		root = new JSplitPane(JSplitPane.VERTICAL_SPLIT, bbsContentTabbedPane, bbsRightDownTabbedPane);
		// With JPanel's default FlowLayout the "Center" constraint has no effect, so the split's
		// size comes from the preferred size set in setAllSize.
		add(root, "Center");
		root.setOneTouchExpandable(false);
		addComponentListener(new RootSizeListener());
	}

	public void removeTopicView(CommonBbsTopicView topicView)
	{
		// Keeps at least one topic tab: with one or no tabs, nothing is removed.
		if (bbsContentTabbedPane.getTabCount() <= 1)
		{
			return;
		}
		bbsContentTabbedPane.remove(topicView);
	}

	private RootSizeListener seeSize = new RootSizeListener();

	private class RootSizeListener extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent e)
		{
			setAllSize();
		}
	}

	public void setIndex(CommonBbsMenu menu, String key, int number, CommonBbsItemInfo[] infos)
	{
		bbsContentTabbedPane.setIndex(menu, key, number, infos);
	}

	public void addItem(CommonBbsMenu menu, String key, CommonBbsItemInfo info)
	{
		bbsContentTabbedPane.addCommonBbsItemInfo(menu, key, info);
	}

	public void delItem(CommonBbsMenu menu, String key, int number)
	{
		bbsContentTabbedPane.delCommonBbsItem(key, number);
	}

	public void getItem(CommonBbsMenu menu, String key, CommonBbsItem item)
	{
		CommonBbsReader reader = new CommonBbsReader();
		reader.setItem(item);
		// Shows the zero-based item number as one-based; item 4 of topic "t" becomes "t : 5",
		// while without the inner parentheses it would read "t : 41".
		reader.setKey(key + " : " + (item.getNumber() + 1));
		bbsRightDownTabbedPane.addReader(reader);
		bbsRightDownTabbedPane.setSelectedComponent(reader);
	}

	public void closeItemReader(CommonBbsReader reader)
	{
		bbsRightDownTabbedPane.remove(reader);
	}

	public void replyItem(CommonBbsItem item)
	{
		bbsRightDownTabbedPane.replyItem(item);
	}

	private void setAllSize()
	{
		Dimension avai = this.getSize();
		// Makes the split one pixel smaller each way; an 800x600 panel gives 799x599.
		limitSize(root, new Dimension(avai.width - 1, avai.height - 1));
		// Divider is proportional and reset on every resize, so any divider position the user
		// drags to is lost at the next resize.
		root.setDividerLocation(0.53);
		root.revalidate();
		validate();
		revalidate();
	}

	private static void limitSize(JComponent item, Dimension size)
	{
		item.setPreferredSize(size);
	}

	void myReset()
	{
		bbsContentTabbedPane.myReset();
		bbsRightDownTabbedPane.myReset();
	}

	public String getCurrentTopic()
	{
		return bbsContentTabbedPane.getCurrentTopic();
	}
}
