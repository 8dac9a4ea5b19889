/*
 * Holds one tab per open topic, each a GoBbsQiPuListTable identified by its key string. The
 * delete, modify and add methods scan the tabs in order and apply the change to the first table
 * whose key matches. When no open tab has that key they do nothing. Only setIndex opens tabs: it
 * looks the key up in the BbsMenu, reuses or creates that node's table, and selects it.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.Component;

import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.gui.MyJTabbedPane;

public class BbsContentTabbedPane extends MyJTabbedPane{

  public BbsContentTabbedPane() {
    super();
  }
  public void myReset() {
    this.removeAll();
  }
  /**
   * Returns the selected tab's key, or "root" when no tab is selected, for example after myReset
   * has removed them all.
   */
  public String getCurrentTopic() {
    GoBbsQiPuListTable table = (GoBbsQiPuListTable)this.getSelectedComponent();
    if (table == null) {
      return "root";
    }
    else {
      return table.getKey();
    }
  }
  /**
   * Removes only the first tab with the given key and skips tabs that are not list tables.
   */
  public void removeTopicView(String key) {
    int count = this.getTabCount();
        for (int i =0 ; i< count ;i++) {
          Component c = this.getComponentAt(i);
          if (c instanceof GoBbsQiPuListTable) {
            GoBbsQiPuListTable table = (GoBbsQiPuListTable)c;
            if (table.getKey().equals(key)) {
              this.remove(table);
              return ;
            }
          }
        }
  }

  /**
   * An open tab for the key only gets its page replaced; it is neither selected nor relaid out.
   * Otherwise the key must name a node in the menu, and an unknown key prints an error and changes
   * nothing.
   */
  public void setIndex(BbsMenu menu,String key , int size ,GoQiPuInfo[] qiPuInfos) {
    int count = this.getTabCount();
    for (int i =0 ; i< count ;i++) {
      Component c = this.getComponentAt(i);
      if (c instanceof GoBbsQiPuListTable) {
        GoBbsQiPuListTable table = (GoBbsQiPuListTable)c;
        if (table.getKey().equals(key)) {
          table.setPage(qiPuInfos,size);
          return ;
        }
      }
    }
    BbsMenuTreeNode node = menu.getMenuNode(key);
    if (node == null) {
      System.out.println("error :" + key );
      return ;
    }
    GoBbsQiPuListTable table = node.getTopicView();
    // Each node keeps its table once created, so reopening a topic reuses it. A newly created
    // table is added as a tab titled with the node's text.
    if (table == null) {
      table = new GoBbsQiPuListTable(key);
      node.setTopicView(table);
      table.setMenuKey(node);
      add(node.toString(),table);

    }
    // The page is filled before the table is selected and relaid out.
    table.setPage(qiPuInfos,size);
    setSelectedComponent(table);
    table.myReLayout();
  }

  /**
   * Deletes the row at index from the matching open table; if no tab is open for the key, the
   * deletion is dropped.
   */
  public void delGoQiPuSucceed(String key , int index) {
    int count = this.getTabCount();
    for (int i =0 ; i< count ;i++) {
      Component c = this.getComponentAt(i);
      if (c instanceof GoBbsQiPuListTable) {
        GoBbsQiPuListTable table = (GoBbsQiPuListTable)c;
        if (table.getKey().equals(key)) {
          table.del(index);
          return ;
        }
      }
    }

  }
  /**
   * Replaces the entry in the open table for the key; nothing happens if that topic is not open.
   */
  public void modifyGoQiPuInfo(BbsMenu menu,String key ,GoQiPuInfo qiPuInfo) {
    int count = this.getTabCount();
    for (int i =0 ; i< count ;i++) {
      Component c = this.getComponentAt(i);
      if (c instanceof GoBbsQiPuListTable) {
        GoBbsQiPuListTable table = (GoBbsQiPuListTable)c;
        if (table.getKey().equals(key)) {
          table.modify(qiPuInfo);
          return ;
        }
      }
    }
  }
  /**
   * Adds the entry to the open table for the key; nothing happens if that topic is not open.
   */
  public void addGoQiPuInfo(BbsMenu menu,String key ,GoQiPuInfo qiPuInfo) {
    int count = this.getTabCount();
    for (int i =0 ; i< count ;i++) {
      Component c = this.getComponentAt(i);
      if (c instanceof GoBbsQiPuListTable) {
        GoBbsQiPuListTable table = (GoBbsQiPuListTable)c;
        if (table.getKey().equals(key)) {
          table.add(qiPuInfo);
          return ;
        }
      }
    }

  }
}
