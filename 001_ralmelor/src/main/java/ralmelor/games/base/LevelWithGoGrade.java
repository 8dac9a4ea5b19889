/*
 * Pairs a level with an accumulated GoGrade and serializes them as the level, then the grade.
 */
package ralmelor.games.base;

import java.io.IOException;

public class LevelWithGoGrade extends Root{
  public Level level;
  public GoGrade grade;

  /**
   * Builds a new Level from l's value only, so l's detail is dropped, and adds go into a fresh
   * GoGrade instead of keeping that object.
   */
  public LevelWithGoGrade(Level l , GoGrade go) {
    level = new Level(l.value());
    grade = new GoGrade();
    grade.add(go);
  }

  public LevelWithGoGrade() {
   level=new Level(1);
   grade = new GoGrade();
 }

  public void add(GoGrade go) {
   grade.add(go);
  }

  public void writeMeat(TyBaseOutput out) throws IOException {
   level.write(out);
   grade.write(out);
  }

  public void readMeat(TyBaseInput in) throws IOException {
   level.read(in);
   grade.read(in);
  }
}
