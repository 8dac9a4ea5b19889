/*
 * Declares a setter and getter for the Go editor's title text.
 */
package ralmelor.games.gui.goe.editor;

public interface GoEditorListener {
    public void setGoEditorTitle(String goEditorTitle);

    public String getGoEditorTitle();
}
