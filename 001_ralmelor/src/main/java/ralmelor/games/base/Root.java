/*
 * Base for serializable values: read and write forward to readMeat and writeMeat, which do nothing
 * here and are overridden by subclasses to handle their own fields.
 */
package ralmelor.games.base;

import java.io.IOException;

public class Root {

  public void read(TyBaseInput in) throws IOException {
  	readMeat(in);
  }

  public void write(TyBaseOutput out) throws IOException {
  	writeMeat(out);
  }

  public void readMeat(TyBaseInput in) throws IOException {

  }

  public void writeMeat(TyBaseOutput out) throws IOException {

  }

}
