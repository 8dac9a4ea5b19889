/*
 * Opens popup at the pointer over comp when a mouse event is the platform's popup trigger. Press,
 * click and release are all checked because platforms differ in which one triggers. Subclasses
 * override showPopup.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class PopupMenuMouseAdapter extends MouseAdapter {
protected  JPopupMenu popup;
protected JComponent comp;

public PopupMenuMouseAdapter(JPopupMenu popup, JComponent comp) {
  this.comp = comp;
  this.popup = popup;
}

public void mousePressed(MouseEvent e) {
  showPopup(e);
}

public void mouseClicked(MouseEvent e) {
  showPopup(e);
}

public void mouseReleased(MouseEvent e) {
  showPopup(e);
}

public void showPopup(MouseEvent e) {
  if(e.isPopupTrigger()) {
    popup.show(comp,e.getX(),e.getY());
  }
}

}
