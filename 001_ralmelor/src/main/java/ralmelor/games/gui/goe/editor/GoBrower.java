/*
 * Reuses the no-argument editor, whose board gets no click handler, sets visual mode 0 and answers
 * title requests with nothing.
 */
package ralmelor.games.gui.goe.editor;

/**
 * 一个简单的图谱浏览器
 */
public class GoBrower extends GoEditor implements GoEditorListener {
	
	public GoBrower() {
    boardMainPane.board.setVisualMode((byte) 0);
		setGoEditorListener(this);
	}

	@Override
  public String getGoEditorTitle() {
		return "";
	}

	@Override
  public void setGoEditorTitle(String title) {
	}

}
