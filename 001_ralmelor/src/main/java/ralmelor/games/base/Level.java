/*
 * Represents a rank as an integer from -30 to 9 with no zero: negative values print with "j" and
 * positive ones with "d". A separate detail number is only stored and serialized. Stepping up from
 * -1 jumps to 1 and stepping down from 1 jumps to -1, and the comparison methods treat that gap as
 * a single step.
 */
package ralmelor.games.base;

import java.io.IOException;

import org.miterix.util.MyProperties;

/**
如果当前级别是 -1级 ,那么下一级就变成 1段
如果当前级别是  1段 ,那么下一级就变成-1级
*/
public class Level extends Root {
	class LevelValueAndLevelDetailBase{
		/** 级别-30(级)到9(段)*/
		int levelValue;
		/** 级别细化 */
		int levelDetailBase;
	}

  /**
   * The constructors, add and dec never produce zero, but readMeat stores whatever byte arrives.
   */
  private int value = 1; //不能为0
  private int levelDetail = 0;

  public Level() {
  	value = 1;
  }

  /**
   * Clamps the input: 12 becomes 9, -40 becomes -30 and 0 becomes 1.
   */
  public Level(int i) {
    value = i;
    if (value > 9) {
    	value = 9;
    }else if(value < -30){
    	value = -30;
    }else if (value == 0){
    	value = 1;
    }
  }

  public int value() {
    return value;
  }

  public int getDetail(){
  	return levelDetail;
  }

  public void setDetail(int i){
  	levelDetail = i;
  }

  public String toString() {
    if (value > 0) {
      return value + "d";
    } else if (value < 0) {
      return (-value) + "j";
    } else {
      return " ";
    }
  }

  public String toString(MyProperties menuLang) {
    if (value > 0) {
      return value + menuLang.getKey("122_duan");
    } else if (value < 0) {
      return (-value) + menuLang.getKey("122_ji");
    } else {
      return " ";
    }
  }

  public void add() {
    if (value >= 9) {
      value = 9;
    } else if (value == -1) {
      value = 1;
    } else {
      value++;
    }
  }

  public void dec() {
    if (value <= -30) {
      value = -30;
    } else if (value == 1) {
      value = -1;
    } else {
      value--;
    }
  }

  /**
  for dan
  若两者相差1级或等级一样,则相等
  * @param l1 Level
  * @return int  */
  public int compare(Level l1) {
    // Levels one step apart count as equal. For example, 3 and 4 give 0, and 1 and -1 also give 0
    // (difference 2, equal magnitude, since 0 is skipped). 3 against 1 gives 1.
    if (Math.abs(value - l1.value()) < 2) {
      return 0;
    } else if ((Math.abs(value - l1.value()) == 2) &&
               (Math.abs(value) == Math.abs(l1.value()))) {
      return 0;
    } else if (value > l1.value()) {
      return 1;
    } else {
      return -1;
    }
  }

  /**
   * currentValue - winningValue
   * @param winningValue Level
   * @return int */
  public int compare2(Level winningValue) {
    // Counts the steps between two levels, removing the missing zero when they lie on opposite
    // sides: 2 against -1 gives 2 - 0 = 2, and -1 against 1 gives -1 - 0 = -1.
    if ((value > 0) && (winningValue.value() < 0)) {
      return value - (winningValue.value() + 1);
    } else if ((value < 0) && (winningValue.value() > 0)) {
      return value - (winningValue.value() - 1);
    } else {
      return value - winningValue.value();
    }
  }

  /**
   * change
   * @param name String only 1d or 1j
   * @return Level
   */
  public static Level change(String name){
    // For example, "3d" gives 3 and "5j" gives -5. "0d" gives 1 through the constructor clamp. "d"
    // and "xj" fail to parse and give null.
    if( ! (name.endsWith("d") || name.endsWith("j") ) ){
      return null;
    }
    try{
      Integer in = new Integer(name.substring(0,name.length()-1));
      return new Level(name.endsWith("j") ? -in.intValue() : in.intValue());
    }catch(NumberFormatException nfe){
      return null;
    }
  }

  public void readMeat(TyBaseInput in) throws IOException {
    value = (int)in.readByte();
    levelDetail = (int)in.readShort();
  }

  /**
   * The detail is cast to a short, so a value outside the short range is truncated when written.
   */
  public void writeMeat(TyBaseOutput out) throws IOException {
    out.writeByte((int)value);
    out.writeShort((short)levelDetail);
  }

}
