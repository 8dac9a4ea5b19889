/*
 * A JTable that keeps its columns' own widths instead of fitting them to the viewport, so a scroll
 * pane can scroll sideways.
 */
package ralmelor.games.gui.goe.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class MyTable extends JTable {
public boolean getScrollableTracksViewportWidth() {
  return false;
}
public MyTable(TableModel tm) {
  super(tm);
}
}
