/*
 * Reads the fixed-size primitives, modified-UTF strings and byte arrays of TyBaseInput from a
 * DataInputStream; each call consumes its bytes, so calls must follow the order the data was
 * written in.
 */
package ralmelor.games.base;

import java.io.DataInputStream;
import java.io.IOException;

public class TyBaseInputStream implements TyBaseInput {
  private DataInputStream in;

  public TyBaseInputStream(DataInputStream s) {
    in = s;
  }

  public boolean readBoolean() throws IOException {
    // True only when the byte read is 0; any other byte gives false.
    return in.readByte() == 0;
  }

  public long readLong() throws IOException {
    return in.readLong();
  }

  public double readDouble() throws IOException {
    return in.readDouble();
  }

  public int readInt() throws IOException {
    return in.readInt();
  }

  public short readShort() throws IOException {
    return in.readShort();
  }

  public String readUTF() throws IOException {
    return in.readUTF();
  }

  public byte readByte() throws IOException {
    return in.readByte();
  }

  public int readByte2() throws IOException {
    // The byte is sign-extended, so 0xFF gives -1 rather than 255.
    return in.readByte();
  }

  public int readByteArray(byte b[], int offset, int len) throws IOException {
    // Blocks until all len bytes arrive and throws EOFException if the stream ends first, so the
    // returned count is always len.
    in.readFully(b, offset, len);
    return len;
  }

  public void close() throws IOException {
    in.close();
  }

}
