/*
 * Base panel with a title label over a single-selection, read-only table in a scroll pane. Rows go
 * into mtm and the table shows them through a TableSorter, whose header listener handles sorting.
 * Popup-trigger clicks open popup, which starts empty for subclasses to fill.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class ListRoot extends  JPanel {

protected JLabel title;
protected JTable table;
protected JScrollPane sp;
protected MyTableModel mtm;
protected JPopupMenu popup = new JPopupMenu();

public ListRoot(String titleName) {
  mtm = new MyTableModel();
  // sorter is local, so subclasses reach the rows only through mtm or table.
  TableSorter sorter = new TableSorter(mtm);
  this.title = new JLabel();
  title.setText(titleName);
  table = new JTable(sorter);
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  sorter.addMouseListenerToHeaderInTable(table); // sorter add
  table.setRowSelectionAllowed(true);
  table.addMouseListener(new PopupMenuMouseAdapter(popup,table));
  sp = new JScrollPane(table);
  this.setLayout(new BorderLayout());
  this.add(title,BorderLayout.NORTH);
  this.add(sp, BorderLayout.CENTER);
}

}
