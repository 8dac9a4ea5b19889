package ralmelor.games.net.server;

import static org.junit.Assert.*;

import org.junit.Test;
import org.miterix.util.LogTool;

import ralmelor.games.base.GoGrade;
import ralmelor.games.base.Level;
import ralmelor.games.base.LevelGradeUpDown;
import ralmelor.games.base.LevelGradeUpDownItem;

public class ServerParamterTest {
	@Test
	public void initReadsServerParamterThroughToTheLevelTable() {
		ServerGlobal.log = new LogTool();
		ServerGlobal.init();
		assertFalse(ServerGlobal.CLIENT_WELCOME_MSG.isEmpty());
		assertEquals(1, ServerGlobal.getRegisterLevelMax().value());
		// 30 ji is the last entry init reads: a key that fails stops it before
		LevelGradeUpDownItem last = ServerGlobal.levelUpDownRule.lastElement();
		assertEquals(-30, last.level.value());
		assertEquals(6, last.total);

		// LevelGradeUpDown now judges by the table read: 3 net wins are enough at 30 ji, not at 20 ji
		GoGrade g = new GoGrade();
		// Win and total are kept equal, so the record holds no losses; the same grade is then
		// judged at two levels.
		g.win = 3;
		g.total = 3;
		assertEquals(LevelGradeUpDown.UP, LevelGradeUpDown.compute(new Level(-30), g));
		assertEquals(LevelGradeUpDown.CONTINUE, LevelGradeUpDown.compute(new Level(-20), g));
		g.win = 15;
		g.total = 15;
		// The same all-win record, now 15 of 15, must still give UP at level 9.
		assertEquals(LevelGradeUpDown.UP, LevelGradeUpDown.compute(new Level(9), g));
	}
}
