/*
 * Builds a board where a black wall closes the top-left corner around one white stone, with a lone
 * white stone far away. It checks AnalysisQiPan's area and potential counts and the flags of the
 * infection board. It repeats the checks after a click marks the corner stone dead and after a
 * second click revives it.
 */
package ralmelor.games.gui.goe.goeroom.qp;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnalysisQiPanTest {

	@Test
	public void cornerFiguresChangeWhenTheStoneInsideIsMarkedDead() {
		// 黑子围住左上角, 角里有一个白子; 远处另有一个白子
		DispQiPan dqp = new DispQiPan();
		int[][] black = { { 2, 0 }, { 2, 1 }, { 2, 2 }, { 1, 2 }, { 0, 2 } };
		for (int[] p : black)
			dqp.value[p[0]][p[1]] = 1;
		dqp.value[0][0] = 2;
		dqp.value[16][16] = 2;

		AnalysisQiPan aqp = new AnalysisQiPan(dqp);
		// Area counts 200 per point, so the five black points give 1000.
		AnalysisReport r = aqp.getAnalysisReport();
		DispQiPan shown = aqp.getInfectionQiPan().getInfectionDqp();
		// 黑地: 角里的(1,1)和墙外的(3,1),(3,2),(1,3),(2,3); 白子旁的两点只是黑势
		assertEquals(5 * 200, r.blackArea);
		assertEquals(36, r.blackPotential);
		// The far stone's potential: of the 40 points at Manhattan distance 1 to 4 from (16,16), 8
		// lie past the right or lower edge, leaving 32.
		assertEquals(0, r.whiteArea);
		// 远处白子的势: 距离1-4且在棋盘上的32个点
		assertEquals(32, r.whitePotential);
		assertEquals(9, shown.flag[1][1]);
		assertEquals(11, shown.flag[1][0]);
		assertEquals(12, shown.flag[16][17]);
		assertEquals(18, shown.flag[12][16]);
		assertEquals(0, shown.flag[8][8]);

		// 点击白子: 白子算死, 作为黑子感染, 整个角成为黑地
		aqp.setMouseClick(new QiPanPosition(0, 0));
		// The report and the infection board are fetched again because the click changes what they
		// return.
		r = aqp.getAnalysisReport();
		shown = aqp.getInfectionQiPan().getInfectionDqp();
		assertEquals(31, shown.flag[0][0]);
		// The points next to the dead stone turn from 11 to 9, the same flag as the inner black
		// point (1,1) had before.
		assertEquals(9, shown.flag[1][0]);
		assertEquals(9, shown.flag[3][0]);
		// The whole corner now counts: 10 points times 200.
		assertEquals(10 * 200, r.blackArea);
		assertEquals(32, r.blackPotential);
		assertEquals(32, r.whitePotential);

		// 再点击一次, 白子又活了
		aqp.setMouseClick(new QiPanPosition(0, 0));
		assertEquals(5 * 200, aqp.getAnalysisReport().blackArea);
		// The second click restores the first state: the area is 1000 again and (0,0) has flag 0.
		assertEquals(0, aqp.getInfectionQiPan().getInfectionDqp().flag[0][0]);
	}
}
