package ralmelor.games.gui.goe.editor;

import javax.swing.event.TreeSelectionListener;

import ralmelor.games.gui.goe.editor.maptree.MapTree;

public class GoEditorMap extends MapTree {

  /**
   * constructor of the map tree for the go editor
   * @param eioe GoEditorInterface : the editor using this map tree
   * @param ts TreeSelectionListener : for MapTree class, when user select a new position, call this.ts.valueChanged(TreeSelectionEvent)
   */
  public GoEditorMap(GoEditorInterface eioe, TreeSelectionListener ts) {
    // ts receives the tree's selection events. GoEditorMainPane passes itself here.
    super(eioe, ts);
  }

}
