/*
 * Lays out a vertical split with the topic tabs on top and a second tab set below. Each public
 * method forwards to one of the two halves: topic updates go to the top pane and collection
 * updates to the bottom one. On every resize a listener refits the split to the panel and puts the
 * divider at 63% of its height.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ralmelor.games.base.GoQiPuInfo;

public class BbsContentPane extends JPanel {
  protected BbsContentTabbedPane bbsContentTabbedPane;
  protected BbsRightDownTabbedPane bbsRightDownTabbedPane;
  private JSplitPane root;
  private RootSizeListener seeSize = new RootSizeListener();

  public BbsContentPane() {
    super();
    bbsContentTabbedPane = new BbsContentTabbedPane();
    bbsRightDownTabbedPane = new BbsRightDownTabbedPane();
    root = new JSplitPane(JSplitPane.VERTICAL_SPLIT, bbsContentTabbedPane, bbsRightDownTabbedPane);

    add(root, BorderLayout.CENTER);
    root.setOneTouchExpandable(false);
    addComponentListener(new RootSizeListener());
  }

  public String getCurrentTopic() {
    return this.bbsContentTabbedPane.getCurrentTopic();
  }

  public void myReset() {
    bbsContentTabbedPane.myReset();
    bbsRightDownTabbedPane.myReset();
  }

  /**
   * The last remaining tab is kept, so this call never leaves the top half without a tab.
   */
  public void removeTopicView(GoBbsQiPuListTable table) {
    if (bbsContentTabbedPane.getTabCount() <=1) {
      return ;
    }
    bbsContentTabbedPane.remove(table);
  }

  public void setIndex(BbsMenu menu,String key , int size ,GoQiPuInfo[] qiPuInfos) {
    bbsContentTabbedPane.setIndex(menu,key,size,qiPuInfos);
  }
  public void setMyCollectionIndex(int size ,GoQiPuInfo[] qiPuInfos) {
    bbsRightDownTabbedPane.setMyCollectionIndex(size ,qiPuInfos);
  }
  public void addGoQiPuSucceed(BbsMenu menu,String key , GoQiPuInfo qiPuInfo){
    bbsContentTabbedPane.addGoQiPuInfo(menu,key,qiPuInfo);
  }
  public void modifyGoQiPuSucceed(BbsMenu menu,String key ,GoQiPuInfo qiPuInfo){
    bbsContentTabbedPane.modifyGoQiPuInfo(menu,key,qiPuInfo);
  }
  public void addMyCollectionGoQiPuSucceed(GoQiPuInfo qiPuInfo) {
    bbsRightDownTabbedPane.addMyCollectionGoQiPuInfo(qiPuInfo);
  }
  public void modifyMyCollectionGoQiPuSucceed(GoQiPuInfo qiPuInfo) {
    bbsRightDownTabbedPane.modifyMyCollectionGoQiPuInfo(qiPuInfo);
  }

  public void delGoQiPuSucceed(String key , int index) {
    bbsContentTabbedPane.delGoQiPuSucceed(key,index);
  }
  public void delMyCollectionGoQiPuSucceed(int index){
    bbsRightDownTabbedPane.delMyCollectionGoQiPuSucceed(index);
  }

  /**
   * The panel keeps JPanel's default flow layout, which sizes each child from its preferred size.
   * Setting the split's preferred size one pixel under the panel's size in each direction is
   * therefore what makes the split follow the panel.
   */
  private void setAllSize() {
    final Dimension size = this.getSize();
    limitSize(root, new Dimension(size.width - 1, size.height - 1));
    // The proportional location is taken from the split's current height minus the divider size.
    // For example, a height of 400 with a 10-pixel divider gives (400 - 10) * 0.63 = 245.7,
    // truncated to 245.
    root.setDividerLocation(0.63);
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
