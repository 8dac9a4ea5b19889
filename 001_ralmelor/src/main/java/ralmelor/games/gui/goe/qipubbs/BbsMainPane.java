/*
 * Puts the topic menu on the left of a horizontal split and the content area on the right. The
 * menu is built around the content pane's topic tab pane, so the content pane has to exist first.
 * The other methods forward results to the menu or the content pane, passing the menu along where
 * topic keys must be resolved. On every resize the split is refitted and its divider moved to 21%
 * of the width.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.BbsTopics;
import ralmelor.games.base.GoQiPu;
import ralmelor.games.base.GoQiPuInfo;

public class BbsMainPane extends JPanel{
  private BbsMenu menu;
  private BbsContentPane content;
  private JSplitPane root;
  private RootSizeListener seeSize = new RootSizeListener();
  public BbsMainPane() {
    super();
    content = new BbsContentPane();
    menu = new BbsMenu(content.bbsContentTabbedPane);
    root = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,menu,content);
    add(root, BorderLayout.CENTER);
    // Unlike the inner vertical split, this split shows the one-touch arrows for collapsing a
    // side.
    root.setOneTouchExpandable(true);
    addComponentListener(new RootSizeListener());
  }
  public void removeTopicView(GoBbsQiPuListTable table) {
    content.removeTopicView(table);
  }
  public void setManagerFlag(boolean isManager) {
    menu.setManagerFlag(isManager);
  }
  public void setBbsTopics(BbsTopics topics) {
    menu.setTopics(topics);
  }
  public String getCurrentTopic() {
    return content.getCurrentTopic();
  }

  /**
   * Clears the menu first, then the content tabs.
   */
  public void myReset() {
    menu.myReset();
    content.myReset();
  }
  /**
   * The menu is passed along so that a topic without an open tab can be looked up and given one.
   */
  public void setQiPuIndex(String key , int size ,GoQiPuInfo[] qiPuInfos) {
    content.setIndex(menu,key , size ,qiPuInfos);
  }
  public void setMyCollectionQiPuIndex(int size ,GoQiPuInfo[] qiPuInfos) {
    content.setMyCollectionIndex(size ,qiPuInfos);
  }
  public void addMyCollectionGoQiPuSucceed(GoQiPuInfo qiPuInfo) {
    content.addMyCollectionGoQiPuSucceed(qiPuInfo);
  }
  public void modifyMyCollectionGoQiPuSucceed(GoQiPuInfo qiPuInfo) {
    content.modifyMyCollectionGoQiPuSucceed( qiPuInfo);
  }
  public void getGoQiPuSucceed(String key ,GoQiPu qiPu){

  }
  public void addGoQiPuSucceed(String key ,GoQiPuInfo qiPuInfo){
    content.addGoQiPuSucceed(menu,key ,qiPuInfo);
  }
  public void modifyGoQiPuSucceed(String key ,GoQiPuInfo qiPuInfo){
    content.modifyGoQiPuSucceed(menu,key ,qiPuInfo);
  }
  public void delMyCollectionGoQiPuSucceed(int index) {
    content.delMyCollectionGoQiPuSucceed(index);
  }
  public void delGoQiPuSucceed(String key,int index ){
    content.delGoQiPuSucceed(key,index);

  }
  /**
   * Public, unlike the content pane's version, so callers can refit the split directly. It uses
   * the same one-pixel inset, with the divider at 0.21 of the current width minus the divider
   * size. For example, (1000 - 10) * 0.21 = 207.9, which gives 207.
   */
  public void setAllSize() {
    final Dimension size = this.getSize();
    limitSize(root, new Dimension(size.width - 1, size.height - 1));
    root.setDividerLocation(0.21);
    root.revalidate();
    validate();
    revalidate();
  }
  private static void limitSize(JComponent component, Dimension size) {
    component.setPreferredSize(size);
  }
  private class RootSizeListener extends ComponentAdapter {
    public void componentResized(ComponentEvent event) {
      setAllSize();
    }
  }
}
