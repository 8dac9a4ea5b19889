/*
 * Builds the topic tree from BbsTopics level by level. Each key becomes a node, and level-1 nodes
 * go under the root. Then each level-h node goes under the first node of the previous level that
 * myIsChild accepts. The build stops at the first level that adds nothing.
 */
package ralmelor.games.gui.commonbbs;

import java.util.Iterator;
import java.util.Vector;

import ralmelor.games.base.BbsTopics;

public class CommonBbsTopicsMenu {
	BbsTopics topics;

	public CommonBbsTopicsMenu(BbsTopics t) {
		topics = t;
	}

	public void setMenuTreeData(CommonBbsMenuTreeModel model) {
		Vector topic = topics.getAll();
		CommonBbsMenuTreeNode nodes[] = new CommonBbsMenuTreeNode[topic.size()];
		int i = 0;
		for (Iterator it = topic.iterator(); it.hasNext();) {
			String key = (String) it.next();
			nodes[i] = new CommonBbsMenuTreeNode(key);
			i++;
		}

		CommonBbsMenuTreeNode top = (CommonBbsMenuTreeNode) model.getRoot();

		Vector lowHistory = new Vector<CommonBbsMenuTreeNode>();
		Vector highHistory = new Vector<CommonBbsMenuTreeNode>();
		for (i = 0; i < nodes.length; i++) {
			if (nodes[i].getHigh() == 1) {
				model.insertNodeInto(nodes[i], top, top.getChildCount());
				lowHistory.add(nodes[i]);
			}
		}
		// Nodes whose parent is never found are not inserted, and a level with no nodes ends the
		// build. For example, with levels 1, 2 and 4, level 3 adds nothing and the level-4 nodes
		// are dropped.
		for (int h = 2;; h++) {
			for (i = 0; i < nodes.length; i++) {
				if (nodes[i].getHigh() == h) {
					for (Iterator it = lowHistory.iterator(); it.hasNext();) {
						CommonBbsMenuTreeNode father = (CommonBbsMenuTreeNode) it
								.next();
						if (nodes[i].myIsChild(father)) {
							model.insertNodeInto(nodes[i], father, father
									.getChildCount());
							highHistory.add(nodes[i]);
							// Stops at the first match, so a node is attached to one parent only.
							break;
						}
					}
				}
			}
			if (highHistory.size() == 0) {
				break;
			}
			// Clears the old parents, then swaps the vectors, so the nodes just inserted become
			// the parents for the next level and the other vector starts empty.
			lowHistory.clear();
			Vector tmp = lowHistory;
			lowHistory = highHistory;
			highHistory = tmp;
		}
	}
}
