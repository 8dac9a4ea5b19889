/*
 * Drives the Go editor as its user would. setUp resets the global board type to 2, calls
 * GoEditor.init and builds an editor whose listener only stores the title. place mimics a board
 * click: it sets a stone with the toolbar's current status and inserts it into the record tree.
 * The cases check that text typed in the comment box lands on the selected move, and that opening
 * an SGF file shows its last position and comment and appends the next click after the last move.
 */
package ralmelor.games.gui.goe.editor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ralmelor.games.gui.goe.editor.maptree.MapTreeNode;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.gui.goe.goeroom.qp.WeiQiType;

public class GoEditorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	GoEditor editor;
	String title;

	@Before
	public void startAsGoeditorDoes() {
		// WeiQiType.type is a static shared by every board, so it is set before the editor is
		// built, whatever value an earlier case left.
		WeiQiType.type = 2;
		GoEditor.init(null);
		editor = new GoEditor(new GoEditorListener() {
			public void setGoEditorTitle(String t) { title = t; }
			public String getGoEditorTitle() { return title; }
		});
	}

	// 如同编辑器的鼠标点击: 在棋盘上落子并存入棋谱树
	QiZi place(int x, int y) {
		QiZi qz = editor.boardMainPane.board.setPositionAndStatus(new QiPanPosition(x, y), editor.toolBar.getToolBarStatus());
		editor.boardMainPane.treeMap.insert(qz);
		return qz;
	}

	MapTreeNode root(QiPu qp) {
		return (MapTreeNode) qp.getTreeModel().getRoot();
	}

	@Test
	public void commentTypedOnTheSelectedMoveIsInTheSavedRecord() {
		place(3, 3);
		editor.boardMainPane.textInfo.setExplain("good shape");
		MapTreeNode move = (MapTreeNode) root(editor.getQiPu()).getChildAt(0);
		assertEquals("good shape", move.getExplain());
	}

	@Test
	public void openedRecordIsOnTheBoardAndTakesTheNextStone() throws Exception {
		place(3, 3);
		editor.boardMainPane.textInfo.setExplain("old record");
		File f = tmp.newFile("b.sgf");
		// In SGF coordinates pp is x=15, y=15 and dp is x=3, y=15; the board assertions below read
		// value[x][y], with 1 for black and 2 for white.
		Files.write(f.toPath(), "(;GM[1]SZ[19];B[pp];W[dp]C[last move])".getBytes(StandardCharsets.UTF_8));

		// 打开文件时所做的
		editor.setQiPu(new QiPu(f));
		editor.selectEnd();

		assertEquals("last move", editor.boardMainPane.textInfo.getExplain());
		int[][] board = editor.boardMainPane.board.getDispQiPan().value;
		// The stone placed before opening is gone, so setQiPu replaces the whole board.
		assertEquals(0, board[3][3]);
		assertEquals(1, board[15][15]);
		assertEquals(2, board[3][15]);

		QiZi next = place(16, 16);
		MapTreeNode saved = root(editor.getQiPu());
		// The root holds the two moves from the file plus the new click, in that order, so the
		// click follows the end move selected by selectEnd.
		assertEquals(3, saved.getChildCount());
		assertEquals(next, ((MapTreeNode) saved.getChildAt(2)).getKey());
		assertEquals("last move", ((MapTreeNode) saved.getChildAt(1)).getExplain());
	}
}
