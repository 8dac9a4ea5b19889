/*
 * Do-nothing GoEditorListener: it ignores new titles and always returns an empty title.
 */
package ralmelor.games.gui.goe.editor;

class GoEditorListenerImp implements GoEditorListener {
    public GoEditorListenerImp() {
    }

    @Override
    public void setGoEditorTitle(String sgfTitle) {
    }

    @Override
    public String getGoEditorTitle() {
        return "";
    }
}
