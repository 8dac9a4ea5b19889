/*
 * Base action holding a label and the TabbedUserListItem it acts on; its actionPerformed does
 * nothing.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

 class RootAction extends AbstractAction {

 TabbedUserListItem father;

 RootAction(String title,TabbedUserListItem father) {
   super(title);
   this.father = father;
 }
 public void actionPerformed(ActionEvent e) {

 }

}
