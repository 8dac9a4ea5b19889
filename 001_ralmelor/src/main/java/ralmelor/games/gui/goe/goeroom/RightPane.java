package ralmelor.games.gui.goe.goeroom;

import javax.swing.JPanel;

/**
右面板
*/
class RightPane extends JPanel{
}
