/*
 * Tabbed info pane whose one built-in tab, titled from the "212_explain" language key, scrolls a
 * text area that holds the explain text; every setter and getter here reads or writes that one
 * area.
 */
package ralmelor.games.gui.goe.editor;

import javax.swing.JScrollPane;

import ralmelor.games.gui.MyBoldJTextArea;
import ralmelor.games.gui.goe.hall.TabbedInfoPane;

public class GoEditorTextInfo extends TabbedInfoPane {

  private GoEditorInterface editor;

  /**
   * text places comments and other text message
   */
  private MyBoldJTextArea text = new MyBoldJTextArea();

  public GoEditorTextInfo(GoEditorInterface goe) {
    super();
    editor = goe;
    add(GoEditor.lang.getKey("212_explain"), new JScrollPane(text));
  }

  public void setEditable(boolean temp){
    text.setEditable(temp);
  }

  public void setExplain(String g) {
    text.setText(g);
  }

  public String getExplain() {
    return text.getText() + "";
  }

  /**
   * Clearing sets empty text, so getExplain afterwards returns an empty string.
   */
  public void clear() {
    text.setText("");
  }
}
