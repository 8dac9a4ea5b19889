/*
 * Loads into a QiPu an SGF game with setup stones, a comment, labels, marks, a title and one
 * variation. It checks how each part lands in the editor's MapTreeNode tree. It then saves the
 * tree in twq form and reads it back; the read must consume every byte and re-save to the same
 * bytes.
 */
package ralmelor.games.gui.goe.editor.maptree;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

public class QiPuTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Setup is AB at dd and pd and AW at dp. B pp carries a comment, two labels and a triangle; W
	 * qq adds a black stone at aa. Play then forks into B qp named main and B pq with circle and
	 * square marks.
	 */
	static final String SGF = "(;GM[1]FF[4]SZ[19]EV[Test cup]AB[dd][pd]AW[dp]\n"
			+ ";B[pp]C[first move]LB[qq:A][cc:b]TR[pp]\n"
			+ ";W[qq]AB[aa]\n"
			+ "(;B[qp]N[main])\n"
			+ "(;B[pq]CR[qq]SQ[pp]))\n";

	static MapTreeNode child(MapTreeNode n, int i) {
		return (MapTreeNode) n.getChildAt(i);
	}

	/**
	 * Returns the mark on point (x,y) of a node, or null when there is none, in which case reading
	 * its flag throws.
	 */
	static QiZi mark(MapTreeNode n, int x, int y) {
		for (QiZi q : n.getMarks())
			if (q.getX() == x && q.getY() == y)
				return q;
		return null;
	}

	static byte[] twq(QiPu qp) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		qp.write(new TyBaseOutputStream(bos));
		return bos.toByteArray();
	}

	@Test
	public void sgfBecomesTheEditorTreeAndTwqReadsBackEqual() throws Exception {
		File f = tmp.newFile("game.sgf");
		Files.write(f.toPath(), SGF.getBytes(StandardCharsets.UTF_8));
		QiPu qp = new QiPu(f);

		// 主线是根的子节点, 变化图挂在分叉的那一手下面
		MapTreeNode root = (MapTreeNode) qp.getTreeModel().getRoot();
		assertEquals("Test cup", root.getTitle());
		// The four children are the setup node, B pp, W qq and the first branch's B qp; the second
		// branch hangs below W qq.
		assertEquals(4, root.getChildCount());

		List<QiZi> setup = child(root, 0).getSubKey();
		assertEquals(3, setup.size());
		// Setup stones keep file order: dd becomes (3,3), pd (15,3) and dp (2,3,15).
		assertEquals(new QiZi(1, 3, 3), setup.get(0));
		assertEquals(new QiZi(1, 15, 3), setup.get(1));
		assertEquals(new QiZi(2, 3, 15), setup.get(2));
		assertEquals(4, setup.get(2).flag);

		MapTreeNode b1 = child(root, 1);
		assertEquals(new QiZi(1, 15, 15), b1.getKey());
		assertEquals("first move", b1.getExplain());
		// Label A gives flag 40, label b 71 and the triangle 106; in the variation the circle
		// gives 105 and the square 107.
		assertEquals(40, mark(b1, 16, 16).flag); // A
		assertEquals(71, mark(b1, 2, 2).flag); // b
		assertEquals(106, mark(b1, 15, 15).flag); // 三角

		MapTreeNode w2 = child(root, 2);
		assertEquals(new QiZi(2, 16, 16), w2.getKey());
		assertEquals(new QiZi(1, 0, 0), w2.getSubKey().get(0));
		// The stone added in W qq's node carries the negative of that move's number.
		assertEquals(-w2.getKey().getNumber(), w2.getSubKey().get(0).getNumber());
		assertEquals(new QiZi(1, 16, 15), child(root, 3).getKey());
		assertEquals("main", child(root, 3).getTitle());

		MapTreeNode variation = child(w2, 0);
		// The variation is a node of colour 0 whose children are the moves of the branch.
		assertEquals(0, variation.getKey().getColor());
		MapTreeNode v1 = child(variation, 0);
		assertEquals(new QiZi(1, 15, 16), v1.getKey());
		assertEquals(105, mark(v1, 16, 16).flag);
		assertEquals(107, mark(v1, 15, 15).flag);

		// 存为.twq再读回
		byte[] saved = twq(qp);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
		QiPu back = new QiPu();
		back.read(new TyBaseInputStream(in));
		assertTrue(back.fileCanUsed());
		assertEquals(-1, in.read());
		assertEquals(qp.getQiPuSize(), back.getQiPuSize());
		// The path runs root, W qq, variation node, first move, which is the same place as v1.
		MapTreeNode backV1 = child(child(child((MapTreeNode) back.getTreeModel().getRoot(), 2), 0), 0);
		assertEquals(v1.getKey(), backV1.getKey());
		assertEquals(v1.getKey().getNumber(), backV1.getKey().getNumber());
		assertEquals(107, mark(backV1, 15, 15).flag);
		// Saving the read-back record must give byte-for-byte the same twq.
		assertArrayEquals(saved, twq(back));
	}
}
