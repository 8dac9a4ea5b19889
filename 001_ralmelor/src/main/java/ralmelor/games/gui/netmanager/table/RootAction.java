/*
 * Base popup-menu action that stores its label and the owning table in father; actionPerformed
 * does nothing unless a subclass overrides it.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RootAction extends AbstractAction {
    NetManagerTable father;

    RootAction(String name, NetManagerTable table) {
      super(name);
      this.father = table;
    }

    public void actionPerformed(ActionEvent e) {}
  }
