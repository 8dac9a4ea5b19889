/*
 * Entry point that sets WeiQiType.type, initializes GoEditor, then builds and shows the editor
 * window.
 */
import ralmelor.games.gui.goe.editor.GoEditor;
import ralmelor.games.gui.goe.editor.LocalGoEditorMain;
import ralmelor.games.gui.goe.goeroom.qp.WeiQiType;

public class goeditor {
	public static void main(String[] args) {
		WeiQiType.type = 2;
		
		GoEditor.init(null);
		new LocalGoEditorMain().createAll();
	}

}
