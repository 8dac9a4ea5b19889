/*
 * A tabbed pane that only calls the MyJTabbedPane constructor and adds nothing of its own.
 */
package ralmelor.games.gui.netmanager;

import ralmelor.games.gui.MyJTabbedPane;

public class MyNetManagerRootPane extends  MyJTabbedPane {

	public MyNetManagerRootPane(){
		super();
	}

}
