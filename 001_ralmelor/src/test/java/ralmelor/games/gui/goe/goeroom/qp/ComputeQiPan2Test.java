/*
 * Scores with ComputeQiPan2 a board split by a black wall on column 9 and a white wall on column
 * 10. It checks that a white stone inside black's side counts for white until a click marks it
 * dead. It also checks how a stone captured in play counts under the Korean rule.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import static org.junit.Assert.*;

import org.junit.Test;

import ralmelor.games.base.GoGameResult;
import ralmelor.games.base.GoGameRule;

public class ComputeQiPan2Test {

	@Test
	public void deadStoneMarkedByClickCountsForTheOtherSide() {
		// 黑空里有一个白子
		QiPan qp = walls();
		// (3,3) lies on black's side, columns 0 to 8.
		assertTrue(qp.setQiZi(new QiZi(2, 3, 3)));
		GoGameRule rule = new GoGameRule(); // 中国规则, 黑贴3.75子

		GoGameResult before = new ComputeQiPan2(qp.getDispQiPan().copy()).getGoGameResult(rule,
				qp.getBlackBeEatedCount(), qp.getWhiteBeEatedCount());
		assertEquals(GoGameResult.RESULT_WHITE_WIN, before.result);

		// 算棋时点击白子, 如Cvs2QiPan.setComputeSelect
		ComputeQiPan2 cqp = new ComputeQiPan2(qp.getDispQiPan().copy());
		// getBlock on (3,3) returns its one-stone block and marks the copied board; a new
		// ComputeQiPan2 built from that board then shows flag 31 on the dead stone.
		assertEquals(1, cqp.getBlock(new QiPanPosition(3, 3)).size());
		cqp = new ComputeQiPan2(cqp.getDispQiPan().copy());
		assertEquals(31, cqp.getDispQiPan().flag[3][3]);
		assertEquals(9, cqp.getDispQiPan().flag[0][0]);
		assertEquals(10, cqp.getDispQiPan().flag[18][18]);

		GoGameResult r = cqp.getGoGameResult(rule, qp.getBlackBeEatedCount(), qp.getWhiteBeEatedCount());
		assertTrue(r.isChineseRule);
		assertEquals(GoGameResult.RESULT_BLACK_WIN, r.result);
		assertEquals(GoGameResult.WIN_MODE_COMPUTE_WIN, r.winMode);
		// 黑: 19子 + 170空 + 1死子 = 190子, 减贴3.75; 白: 19子 + 152空 = 171子, 加3.75
		assertEquals(190 * 200 - 750, r.blackValue);
		// Black has 190 stones at 200 each, 38000, less 750; white has 171, 34200, plus 750.
		assertEquals(171 * 200 + 750, r.whiteValue);
		// value is in hundredths of a stone: black 186.25 against white 174.75 gives 1150, read
		// here as 11.5.
		assertEquals(11.5, r.value / 100.0, 0);
	}

	@Test
	public void aStoneCapturedInPlayCountsOnceUnderKoreanRule() {
		QiPan qp = walls();
		assertTrue(qp.setQiZi(new QiZi(2, 0, 0)));
		assertTrue(qp.setQiZi(new QiZi(1, 1, 0)));
		assertTrue(qp.setQiZi(new QiZi(1, 0, 1)));
		assertEquals(1, qp.getWhiteBeEatedCount());
		GoGameRule rule = new GoGameRule();
		rule.ruleType = GoGameRule.KOERA;

		GoGameResult r = new ComputeQiPan2(qp.getDispQiPan().copy()).getGoGameResult(rule,
				qp.getBlackBeEatedCount(), qp.getWhiteBeEatedCount());
		// The Korean rule counts 100 per point: black's side has 171 points, less its 2 stones, so
		// 169 empty points plus 1 capture; white's columns 11 to 18 give 8 × 19 = 152.
		assertFalse(r.isChineseRule);
		// 黑: 169空 + 1提子, 减贴6.5; 白: 152空
		assertEquals((169 + 1) * 100 - 650, r.blackValue);
		assertEquals(152 * 100, r.whiteValue);
	}

	// 黑墙在第9列, 白墙在第10列
	private static QiPan walls() {
		// Each row gets black at x=9 and then white at x=10, 38 alternating moves that all must be
		// accepted.
		QiPan qp = new QiPan();
		qp.setSound(false);
		for (int y = 0; y <= 18; y++) {
			assertTrue(qp.setQiZi(new QiZi(1, 9, y)));
			assertTrue(qp.setQiZi(new QiZi(2, 10, y)));
		}
		return qp;
	}
}
