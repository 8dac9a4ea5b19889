/*
 * Reading side of the wire format. Each readMeat calls these methods in the same order and with
 * the same types as the matching writeMeat.
 */
package ralmelor.games.base;

import java.io.IOException;

public interface TyBaseInput {

  public boolean readBoolean() throws IOException;

  public long readLong() throws IOException;

  public double readDouble() throws IOException;

  public int readInt() throws IOException;

  public short readShort() throws IOException;

  public String readUTF() throws IOException;

  public byte readByte() throws IOException;

  public int readByte2() throws IOException;

  public int readByteArray(byte b[], int offset, int len) throws IOException;

  public void close() throws IOException;

}
