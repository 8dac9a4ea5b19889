/*
 * Decides, from a level and the current trial record, whether a player moves up, moves down, must
 * restart the trial or keeps playing. A static table holds one row per level with the games in a
 * trial and the surplus needed to rise or fall. compute finds the row with the matching level
 * value and applies its tests in a fixed order. The table is shared by all callers and can be
 * replaced as a whole by setLevelTable.
 */
package ralmelor.games.base;

/** 级别上下的设置
 * judge the level up or down
*/
public class LevelGradeUpDown {
  /**
   * Result codes returned by compute; NO_FIND means no row has the given level value.
   */
  public final static byte UP = (byte)1;
  public final static byte DOWN = (byte) 2;
  public final static byte RE_TRY = (byte) 3;
  public final static byte CONTINUE = (byte) 4;
  public final static byte NO_FIND = (byte) 5;

  /**
   * Each row gives level, total games, surplus to go up and surplus to go down. Levels -30 to -21
   * use 6 games and 3 either way, -20 to -12 use 10 and 5, -11 to -2 use 20 and 10, and -1 to 9
   * use 30 and 15.
   */
  private static LevelGradeUpDownItem [] table = {
    new LevelGradeUpDownItem(new Level(-30),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-29),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-28),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-27),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-26),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-25),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-24),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-23),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-22),(byte)6,(byte)3,(byte)3),
    new LevelGradeUpDownItem(new Level(-21),(byte)6,(byte)3,(byte)3),

    new LevelGradeUpDownItem(new Level(-20),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-19),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-18),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-17),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-16),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-15),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-14),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-13),(byte)10,(byte)5,(byte)5),
    new LevelGradeUpDownItem(new Level(-12),(byte)10,(byte)5,(byte)5),

    new LevelGradeUpDownItem(new Level(-11),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-10),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-9),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-8),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-7),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-6),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-5),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-4),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-3),(byte)20,(byte)10,(byte)10),
    new LevelGradeUpDownItem(new Level(-2),(byte)20,(byte)10,(byte)10),

    new LevelGradeUpDownItem(new Level(-1),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(1),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(2),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(3),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(4),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(5),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(6),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(7),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(8),(byte)30,(byte)15,(byte)15),
    new LevelGradeUpDownItem(new Level(9),(byte)30,(byte)15,(byte)15)
  };

  public LevelGradeUpDown() {
  }

  /**
   * 断定级别的升或是下
   * @param l Level
   * @param grade GoGrade
   * @return byte
   */
  public static byte compute(Level l , GoGrade grade){
    for (int i = 0; i < table.length; i++) {
      if (l.value() == table[i].level.value()) {
        // The tests run in this order, so reaching the up threshold gives UP even if the game
        // total is also used up.
        if (grade.getSurpass() >= table[i].upNeedWin) {
          return UP;
        } else if (0 - grade.getSurpass() >= table[i].downNeedFail) {
          return DOWN;
        }else if(grade.total >= table[i].total){
          return RE_TRY;
        } else { //grade没有超过升或降的条件
          boolean b1 = true;
          boolean b2 = true;
          //剩余盘数是否还够升级或降级
          if(table[i].total - grade.total < table[i].upNeedWin - grade.getSurpass()){
            b1 = false;
          }
          if(table[i].total - grade.total <
             grade.getSurpass() + table[i].downNeedFail){
            b2 = false;
          }
          if((b1 == false) && (b2 == false)){
            return RE_TRY;
          }else{
            return CONTINUE;
          }
        }
      }
    }
    return NO_FIND;
  }

  /**
   * Replaces the table for every later call; the array is used as given, so later changes to it
   * are seen by compute.
   */
  public static void setLevelTable(LevelGradeUpDownItem [] tableArray) {
    LevelGradeUpDown.table = tableArray;
  }
}
