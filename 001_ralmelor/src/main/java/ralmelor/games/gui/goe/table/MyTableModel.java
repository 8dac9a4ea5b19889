/*
 * A table model whose cells can never be edited from the table.
 */
package ralmelor.games.gui.goe.table;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {
public boolean isCellEditable(int row,int col) {
  return false;
}
}
