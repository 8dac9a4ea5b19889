/*
 * Tabbed pane that starts with an uploader tab. replyItem loads an item into the uploader and
 * brings it forward, and addReader adds reader tabs titled by their keys.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Component;

import ralmelor.games.base.commonbbs.CommonBbsItem;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJTabbedPane;

public class CommonBbsRightDownTabbedPane extends MyJTabbedPane {
	private CommonBbsUpLoader upLoader = new CommonBbsUpLoader();

	public CommonBbsRightDownTabbedPane() {
		add(Global.lang.getKey("243_upload"), upLoader);
	}

	/**
	 * Removes every tab, readers included, and builds a fresh uploader, so any earlier reply draft
	 * is gone.
	 */
	public void myReset() {
		removeAll();
		upLoader = new CommonBbsUpLoader();
		add(Global.lang.getKey("243_upload"), upLoader);
	}

	public void replyItem(CommonBbsItem item) {
		upLoader.replyItem(item);
		setSelectedComponent(upLoader);
	}

	/*
	 * 添加阅读标签页，先移除 key 相同的旧阅读标签页
	 */
	public void addReader(CommonBbsReader reader) {
		// Only the first reader with a matching key is removed. Breaking out also stops the loop
		// from indexing past the reduced tab count.
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			Component comp = getComponentAt(i);
			if (comp instanceof CommonBbsReader) {
				CommonBbsReader tempReader = (CommonBbsReader) comp;
				String tempKey = tempReader.getKey();
				if (tempKey.equals(reader.getKey()) == true) {
					remove(tempReader);
					break;
				}
			}
		}
		add(reader.getKey(), reader);
	}
}
