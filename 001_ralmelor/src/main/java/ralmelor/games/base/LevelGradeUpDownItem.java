/*
 * One row of the table used by LevelGradeUpDown.compute: the level it applies to, the games in a
 * trial, and the surplus needed to move up or down.
 */
package ralmelor.games.base;

public class LevelGradeUpDownItem extends Root{
  public Level level;

  public int total;
  public int upNeedWin;
  public int downNeedFail;

  LevelGradeUpDownItem(Level level , int total ,int upNeedWin ,int downNeedFail ){
    this.level = level;
    this.total = total;
    this.upNeedWin = upNeedWin;
    this.downNeedFail = downNeedFail;
  }

  public LevelGradeUpDownItem() {
  }

  public int baseGrade;
  public int winGrade;
  public int failGrade;
}
