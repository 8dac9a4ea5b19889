/*
 * Editor board view that reads its display flags from the shared parameters. It rebuilds the
 * position for any node of the move tree by replaying the tree path onto its board model, then
 * copies that model's display board and repaints.
 */
package ralmelor.games.gui.goe.editor;

import javax.swing.tree.TreePath;

import ralmelor.games.gui.goe.editor.maptree.MapTreeModel;
import ralmelor.games.gui.goe.editor.maptree.MapTreeNode;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public class GoEditorBoard extends GoEditorCvsQiPan {
  /**
   * The eight 7_ display flags come from the editor's parameters, so those must be loaded before
   * this board is created.
   */
  public GoEditorBoard(GoEditorInterface gei) {
		super(gei);
		setAllFlag(gei.getParamter().getBoolean("7_displayNumber"), gei.getParamter()
				.getBoolean("7_idLastWithNumber"), gei.getParamter().getBoolean("7_show3DStone"), gei.getParamter()
				.getBoolean("7_bigStone"), gei.getParamter().getBoolean("7_showTarget"), gei.getParamter()
				.getBoolean("7_woodBoard"), gei.getParamter().getBoolean("7_saturatedBoardColor"), gei.getParamter()
				.getBoolean("7_showCoordinate"));
	}

	public void clear(){
		qp.clear();
		setDispQiPan(qp.getDispQiPan());
		repaint();
	}
	
  /**
   * Rebuilds the position from scratch. It clears the model, then walks the path from the root
   * down. At each level it first replays every earlier sibling's key and sub-stones, then the path
   * node itself. For example, on root, A, C where C is A's second child, A's first child is played
   * before C. Marks are applied only for the last node.
   */
  public void setPath(TreePath path, MapTreeModel mtm) {
    boolean sound = qp.getSound();
    qp.clear();
    Object[] nodes = path.getPath();
    qp.setSound(false);
    MapTreeNode current =null;
    for (int i = 0; i < nodes.length; i++) {
    	MapTreeNode node = (MapTreeNode)nodes[i];
      // The root has no parent, so there are no siblings to replay at that level.
      if (i > 0) {
      	// 先摆出当前节点之前的各兄弟节点
      	MapTreeNode parent = (MapTreeNode)nodes[i-1];
        int index = parent.getIndex(node);
        for (int j = 0; j < index; j++) {
        	current = (MapTreeNode) parent.getChildAt(j);
          qp.setQiZi(current.getKey());
          QiZi currentSub[] = current.getSubKey().toArray(new QiZi[0]);
          int k = 0;
          while (k < currentSub.length) {
            qp.setQiZi(currentSub[k++]);
          }
        }
      }
      // Sound is muted for the whole replay and restored just before the selected node's own
      // stones, so only those can play a sound.
      if (i == nodes.length - 1) {
        qp.setSound(sound);
      }
      current = node;
      QiZi qz = current.getKey();
      // A key with color 0 is not placed, but that node's sub-stones still are.
      if (qz.getColor() != 0)
        qp.setQiZi(qz);
      QiZi subQz[] = current.getSubKey().toArray(new QiZi[0]);
      int j = 0;
      while (j < subQz.length) {
			    qp.setQiZi(subQz[j++]);
			 }
      if (i == nodes.length - 1) {
      	QiZi[] qzs = current.getMarks().toArray(new QiZi[0]);
      	for(int k = 0;k<qzs.length;k++){
      		qp.directSetQiZiFlag(qzs[k]);  		
      	}
      }
    }

    this.setDispQiPan(qp.getDispQiPan());
    // Restores sound even when the path was empty and the loop never reached its last element.
    qp.setSound(sound);
    repaint();
  }
}
