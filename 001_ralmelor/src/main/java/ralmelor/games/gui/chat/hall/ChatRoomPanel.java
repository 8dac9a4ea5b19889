/*
 * A plain JPanel for a chat room whose reset method has an empty body.
 */
package ralmelor.games.gui.chat.hall;

import javax.swing.JPanel;

public class ChatRoomPanel extends JPanel
{

	public void reset()
	{

	}
}
