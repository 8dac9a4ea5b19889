/*
 * Holds the open topic views as tabs and finds one by its key with a linear scan over the tabs.
 * setIndex either refreshes an open tab or gets a view through the menu node for the key, creating
 * and adding one if needed. Adding and deleting items act only on an open tab and are dropped when
 * none matches.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Component;

import ralmelor.games.base.commonbbs.CommonBbsItemInfo;
import ralmelor.games.gui.MyJTabbedPane;

public class CommonBbsContentTabbedPane extends MyJTabbedPane
{

	public void myReset()
	{
		removeAll();
	}

	public String getCurrentTopic()
	{
		CommonBbsTopicView topic;
		// Assumes every tab is a CommonBbsTopicView, unlike the scanning methods, which check
		// instanceof; with no tab selected it returns "root".
		topic = (CommonBbsTopicView) getSelectedComponent();
		if (topic == null)
			return "root";
		return topic.getKey();
	}

	public void removeToicView(String key)
	{
		int count = getTabCount();
		for(int i = 0; i < count; i++)
		{
			Component c = getComponentAt(i);
			if (c instanceof CommonBbsTopicView)
			{
				CommonBbsTopicView topic;
				topic = (CommonBbsTopicView) c;
				if (topic.getKey().equals(key))
				{
					// Returning right after the removal also stops the loop from reading indexes
					// that shifted when the tab went away.
					remove(topic);
					return;
				}
			}
		}
	}

	public void setIndex(CommonBbsMenu menu, String key, int number, CommonBbsItemInfo[] infos)
	{
		int count = getTabCount();
		for(int i = 0; i < count; i++)
		{
			Component c = getComponentAt(i);
			if (c instanceof CommonBbsTopicView)
			{
				CommonBbsTopicView topic;
				topic = (CommonBbsTopicView) c;
				if (topic.getKey().equals(key))
				{
					setSelectedComponent(topic);
					topic.setPage(infos, number);
					return;
				}
			}
		}

		// No open tab has this key, so the menu resolves it; a key the menu does not know is
		// printed and the page is dropped.
		CommonBbsMenuTreeNode node = menu.getMenuNode(key);

		if (node == null)
		{
			System.out.println("error :" + key);
			return;
		}

		// The node caches its view; a new one is made only when the node has none, linked both
		// ways and added under the node's text as the tab title.
		CommonBbsTopicView topic = node.getTopicView();
		if (topic == null)
		{
			topic = new CommonBbsTopicView(key);
			node.setTopicView(topic);
			topic.setMenuKey(node);
			add(node.toString(), topic);
		}
		topic.setPage(infos, number);
		setSelectedComponent(topic);
		topic.myReLayout();
		return;
	}

	public void delCommonBbsItem(String key, int number)
	{
		int count = getTabCount();
		for(int i = 0; i < count; i++)
		{
			Component c = getComponentAt(i);
			if (c instanceof CommonBbsTopicView)
			{
				CommonBbsTopicView topic;
				topic = (CommonBbsTopicView) c;
				if (topic.getKey().equals(key))
				{
					// Delete requests for a topic with no open tab are ignored.
					topic.del(number);
					return;
				}
			}
		}
	}

	public void addCommonBbsItemInfo(CommonBbsMenu menu, String key, CommonBbsItemInfo info)
	{
		int count = getTabCount();
		for(int i = 0; i < count; i++)
		{
			Component c = getComponentAt(i);
			if (c instanceof CommonBbsTopicView)
			{
				CommonBbsTopicView topic;
				topic = (CommonBbsTopicView) c;
				if (topic.getKey().equals(key))
				{
					topic.add(info);
					return;
				}
			}
		}
	}
}
