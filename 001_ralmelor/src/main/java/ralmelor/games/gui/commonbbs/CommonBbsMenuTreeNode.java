/*
 * Tree node whose key is a dotted path. Its dot count high and its display text, the last segment,
 * are derived from the key, and it can hold the topic view opened for it.
 */
package ralmelor.games.gui.commonbbs;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * 节点的 key 为以 '.' 分隔的路径，显示内容为最后一段
 */
public class CommonBbsMenuTreeNode extends DefaultMutableTreeNode {
	private CommonBbsTopicView topicView = null;

	private String displayStr = "";

	private String key = "";

	private int high = 0;

	private static ImageIcon handIcon;

	static {
		try {
			handIcon = new ImageIcon("./resource/ico/4_stop_once.png");
		} catch (Exception e) {
			System.out.println("Couldn't load images: " + e);
		}
	}

	/**
	 * Counts the dots and remembers the last one, e.g. "root.a.b" gives high 2 and display "b"; a
	 * key without dots is displayed whole.
	 */
	public CommonBbsMenuTreeNode(String key) {
		super(key);
		this.key = key;
		high = 0;
		int offset = 0;
		for (int i = 0; i < key.length(); i++) {
			if (key.charAt(i) == '.') {
				high++;
				offset = i;
			}
		}
		if (high <= 0) {
			displayStr = key;
		} else {
			displayStr = key.substring(offset + 1, key.length());
		}
	}

	public String toString() {
		return displayStr;
	}

	/**
	 * Compares keys only. This overloads rather than overrides Object.equals, so it is used only
	 * where the argument is statically a CommonBbsMenuTreeNode.
	 */
	public boolean equals(CommonBbsMenuTreeNode node) {
		if (key.equals(node.getKey()) == true) {
			return true;
		}
		return false;
	}

	public CommonBbsTopicView getTopicView() {
		return topicView;
	}

	public void setTopicView(CommonBbsTopicView topicView) {
		this.topicView = topicView;
	}

	public int getHigh() {
		return high;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Replaces only the last key segment, e.g. key "root.a.b" with str "c" becomes "root.a.c";
	 * high is not recounted.
	 */
	public void setDisplayStr(String str) {
		this.displayStr = str;
		if (high <= 0) {
			key = str;
		} else {
			key = key.substring(0, key.lastIndexOf('.'));
			key += "." + str;
		}
	}

	/**
	 * True when the argument's key is a strict prefix of this key, e.g. this "root.a.b" and
	 * argument "root.a".
	 */
	boolean myIsChild(CommonBbsMenuTreeNode child) {
		int len = child.getKey().length();
		if (key.length() <= len) {
			return false;
		}
		if (key.substring(0, len).equals(child.getKey())) {
			return true;
		}
		return false;
	}

	/**
	 * The row is ignored; every node returns the one static icon loaded when the class is
	 * initialised.
	 */
	public Icon getIcon(int row) {
		return handIcon;
	}
}
