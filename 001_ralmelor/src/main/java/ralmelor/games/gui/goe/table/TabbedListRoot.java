/*
 * Base panel with a title label above a row of tabs that scrolls, each tab holding a list panel
 * added under a name. Each tab switch calls setCount, which does nothing here. Subclasses override
 * it to show the selected tab's count in the title.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabbedListRoot extends JPanel {

protected JTabbedPane centerTabbed = new JTabbedPane(JTabbedPane.TOP,JTabbedPane.SCROLL_TAB_LAYOUT);
protected JLabel title = new JLabel();

public TabbedListRoot(String titleName) {
  title.setText(titleName);
  centerTabbed.addChangeListener(new ChangeAdapter());

  this.setLayout(new BorderLayout());
  this.add(title,BorderLayout.NORTH);
  this.add(centerTabbed, BorderLayout.CENTER);
}
public void add(String tableName,JPanel item) {
  // The tab label is tableName; tabs appear in the order they are added.
  centerTabbed.add(item,tableName);
}

class ChangeAdapter implements ChangeListener {
  public void stateChanged(ChangeEvent e) {
    setCount();
  }
}
protected void setCount() {

}
}
