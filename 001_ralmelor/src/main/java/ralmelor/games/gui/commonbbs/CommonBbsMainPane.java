/*
 * The top-level board panel: a horizontal split with the topic menu on the left and the content
 * pane on the right. The menu is built with the content pane's topic tab pane, and each item call
 * is passed to the content pane together with the menu, which resolves topic keys to nodes. Each
 * resize recomputes the split's preferred size and puts the divider back at 22 percent.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.base.commonbbs.CommonBbsItemInfo;

public class CommonBbsMainPane extends JPanel
{
	private CommonBbsMenu menu;
	private CommonBbsContentPane content;

	private JSplitPane root;

	public CommonBbsMainPane()
	{
		content = new CommonBbsContentPane();
		// The content pane must exist first because the menu takes its topic tab pane.
		menu = new CommonBbsMenu(false, content.bbsContentTabbedPane);

		root = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, menu, content);
		add(root, "Center");
		// Unlike the inner vertical split, this one shows one-touch buttons to collapse either
		// side.
		root.setOneTouchExpandable(true);
		addComponentListener(new RootSizeListener());
		// The panel still has size 0x0 here, so the preferred size becomes -1x-1 until the first
		// resize event runs setAllSize again.
		setAllSize();
	}

	public void removeTopicView(CommonBbsTopicView topicView)
	{
		content.removeTopicView(topicView);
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

	/**
	 * Clears both sides, the menu and all topic and reader tabs.
	 */
	public void myReset()
	{
		menu.myReset();
		content.myReset();
	}

	public void setBbsTopics(BbsTopics bbsTopics)
	{
		menu.setTopics(bbsTopics);
	}

	public String getCurrentTopic()
	{
		return content.getCurrentTopic();
	}

	public void setManagerFlag(boolean manager)
	{
		menu.setManagerFlag(manager);
	}

	public void addItem(String key, CommonBbsItemInfo info)
	{
		content.addItem(menu, key, info);
	}

	public void delItem(String key, int number)
	{
		content.delItem(menu, key, number);
	}

	public void getItem(String key, CommonBbsItem item)
	{
		content.getItem(menu, key, item);
	}

	public void setItemIndex(String key, int number, CommonBbsItemInfo[] infos)
	{
		content.setIndex(menu, key, number, infos);
	}

	public void closeItemReader(CommonBbsReader reader)
	{
		content.closeItemReader(reader);
	}

	public void replyItem(CommonBbsItem item)
	{
		content.replyItem(item);
	}

	public void setAllSize()
	{
		Dimension avai = this.getSize();
		limitSize(root, new Dimension(avai.width - 1, avai.height - 1));
		// The menu gets 22 percent of the width, and this is reapplied on every resize.
		root.setDividerLocation(0.22);
		root.revalidate();
		validate();
		revalidate();
	}

	private static void limitSize(JComponent item, Dimension size)
	{
		item.setPreferredSize(size);
	}

}
