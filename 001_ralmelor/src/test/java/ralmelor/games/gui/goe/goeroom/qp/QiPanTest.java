/*
 * Plays moves on a QiPan with sound off. The cases cover captures and their counts, refused
 * suicide and how it leaves the move queue, a pass stone with flag 8 on an occupied point, the ko
 * ban and its lifting, and goBack after a point has been played twice.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class QiPanTest {
	private QiPan qp;

	@Before
	public void setUp() {
		qp = new QiPan();
		qp.setSound(false);
	}

	private boolean play(int color, int x, int y) {
		return qp.setQiZi(new QiZi(color, x, y));
	}

	@Test
	public void surroundedStonesAreCapturedAndCounted() {
		// White (0,0) and (1,0) lose their last liberties to black (2,0), (0,1) and (1,1), so the
		// fifth move takes both stones.
		assertTrue(play(2, 0, 0));
		assertTrue(play(2, 1, 0));
		assertTrue(play(1, 2, 0));
		assertTrue(play(1, 0, 1));
		assertTrue(play(1, 1, 1));
		DispQiPan d = qp.getDispQiPan();
		assertEquals(0, d.value[0][0]);
		assertEquals(0, d.value[1][0]);
		assertEquals(1, d.value[1][1]);
		// number holds the move number, 5 for the capturing stone.
		assertEquals(5, d.number[1][1]);
		assertEquals(2, qp.getWhiteBeEatedCount());
		assertEquals(0, qp.getBlackBeEatedCount());
		assertFalse("an occupied point", play(2, 1, 1));
	}

	@Test
	public void suicideIsRefusedUnlessAllowed() {
		assertTrue(play(2, 1, 0));
		assertTrue(play(2, 0, 1));
		// The refused stone leaves no trace: the move count and the queue stay at 2.
		assertFalse(play(1, 0, 0));
		assertEquals(0, qp.getDispQiPan().value[0][0]);
		assertEquals(2, qp.getCurrentNumber());
		assertEquals(2, qp.getQiZiQueue().size());

		// 被提过的同一点再自杀: 退掉的是这一手, 不是第一手
		QiPan q2 = qp;
		// The first board is kept in q2 while a second board is set up in qp, and qp is restored
		// after the check.
		qp = new QiPan();
		qp.setSound(false);
		play(1, 0, 0);
		play(2, 1, 0);
		play(2, 0, 1);
		play(2, 9, 9);
		// The refused suicide is dropped from the queue, while the earlier black move on the same
		// point stays first as move 1 and white (9,9) stays last.
		assertFalse(play(1, 0, 0));
		assertEquals(4, qp.getQiZiQueue().size());
		assertEquals(1, qp.getQiZiQueue().firstElement().getNumber());
		assertEquals(new QiZi(2, 9, 9), qp.getQiZiQueue().lastElement());
		qp = q2;

		// With suicide allowed the stone is placed and removed at once, counting as one black
		// stone captured.
		qp.setCanSuicide(true);
		assertTrue(play(1, 0, 0));
		assertEquals(0, qp.getDispQiPan().value[0][0]);
		assertEquals(1, qp.getBlackBeEatedCount());
	}

	@Test
	public void aPassCountsAlsoWhenTheCentreIsTaken() {
		// 停一手是(9,9)上 flag 为8的隐藏子
		assertTrue(play(1, 9, 9));
		QiZi pass = new QiZi(2, 9, 9);
		pass.flag = 8;
		// The pass is accepted and numbered although (9,9) already holds black, and the black
		// stone stays.
		assertTrue(qp.setQiZi(pass));
		assertEquals(2, qp.getCurrentNumber());
		assertEquals(1, qp.getDispQiPan().value[9][9]);
	}

	@Test
	public void koRetakeIsRefusedUntilAMoveElsewhere() {
		//  . B W .
		//  B W . W
		//  . B W .
		play(1, 17, 18);
		// (17,18) and (18,17) close the corner (18,18), so a white move there is suicide.
		play(1, 18, 17);
		play(1, 1, 0);
		play(2, 2, 0);
		play(1, 0, 1);
		play(2, 1, 1);
		play(1, 1, 2);
		play(2, 3, 1);
		play(2, 2, 2);
		// Black (2,1) captures white (1,1); getRob returns that captured stone.
		assertTrue("black takes the ko", play(1, 2, 1));
		DispQiPan d = qp.getDispQiPan();
		assertEquals(0, d.value[1][1]);
		assertEquals(new QiZi(2, 1, 1), qp.getRob());

		assertFalse("white may not retake at once", play(2, 1, 1));
		// A refused move is not a move elsewhere, so the ban on (1,1) still holds on the next try.
		assertFalse("a refused suicide", play(2, 18, 18));
		assertFalse("leaves the ko ban", play(2, 1, 1));
		assertEquals(1, qp.getDispQiPan().value[2][1]);

		assertTrue(play(2, 10, 10));
		assertTrue(play(1, 12, 12));
		// After white (10,10) and black (12,12) the ban is lifted; the retake captures black
		// (2,1), black's first lost stone.
		assertTrue("white retakes after a move elsewhere", play(2, 1, 1));
		assertEquals(0, qp.getDispQiPan().value[2][1]);
		assertEquals(1, qp.getBlackBeEatedCount());

		// 悔棋: 白在(1,1)下过两次, 只退最后一手
		assertTrue(qp.goBack(2));
		// The queue goes from 13 moves to 12: black (2,1) is back and (1,1) is empty, though white
		// also played (1,1) as move 6.
		assertEquals(12, qp.getQiZiQueue().size());
		assertEquals(1, qp.getDispQiPan().value[2][1]);
		assertEquals(0, qp.getDispQiPan().value[1][1]);
		assertTrue(play(2, 1, 1));
		// goBack without an argument gives the same result.
		assertTrue(qp.goBack());
		assertEquals(12, qp.getQiZiQueue().size());
		assertEquals(1, qp.getDispQiPan().value[2][1]);
		assertEquals(0, qp.getDispQiPan().value[1][1]);
	}
}
