/*
 * A chat root pane with exactly the behavior of MyJTabbedPane, adding no members.
 */
package ralmelor.games.gui.chat;

import ralmelor.games.gui.MyJTabbedPane;

public class MyChatRootPane extends MyJTabbedPane
{
}
