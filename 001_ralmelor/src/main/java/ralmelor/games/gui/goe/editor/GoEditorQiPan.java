/*
 * Board model for the editor that permits suicide moves and whose getRob always returns null.
 */
package ralmelor.games.gui.goe.editor;

import ralmelor.games.gui.goe.goeroom.qp.QiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

class GoEditorQiPan
    extends QiPan {

  public QiZi getRob() {
    return null;
  }

  public GoEditorQiPan() {
    super();
    setCanSuicide(true);
  }
}
