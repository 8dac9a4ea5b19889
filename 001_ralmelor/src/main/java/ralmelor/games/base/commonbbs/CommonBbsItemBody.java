/*
 * Wraps a post's text as one UTF string, read and written as a single field; it starts as an empty
 * string.
 */
package ralmelor.games.base.commonbbs;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * 说明：我们必须继承Root类，是因为我们要使用Root的read和write方法
 */
public class CommonBbsItemBody extends Root{

  public String meatData = "";

  public void writeMeat(TyBaseOutput output) throws java.io.IOException{
    output.writeUTF(meatData);
  }

  public void readMeat(TyBaseInput input) throws java.io.IOException{
    meatData = input.readUTF();
  }

}
