/*
 * Implements TyBaseOutput over a DataOutputStream. Numbers and strings pass straight through in
 * its big-endian formats, while booleans use their own byte encoding.
 */
package ralmelor.games.base;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TyBaseOutputStream implements TyBaseOutput {
  private DataOutputStream out;

  public TyBaseOutputStream(DataOutputStream s) {
    out = s;
  }

  public TyBaseOutputStream(ByteArrayOutputStream bos) {
    try {
      out = new DataOutputStream(bos);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void writeBoolean(boolean b) throws IOException{
    if (b) {
      // True is written as byte 0 and false as byte 1, the reverse of
      // DataOutputStream.writeBoolean, so the reader must use the same mapping.
      out.writeByte(0);
    } else {
      out.writeByte(1);
    }
  }

  public void writeLong(long l) throws IOException{
    out.writeLong(l);
  }

  public void writeDouble(double d) throws IOException{
    out.writeDouble(d);
  }

  public void writeInt(int i) throws IOException{
    out.writeInt(i);
  }

  public void writeShort(int s) throws IOException{
    out.writeShort(s);
  }

  public void writeUTF(String s) throws IOException{
    // Writes a two-byte length followed by modified UTF-8. A string whose encoding exceeds 65535
    // bytes throws UTFDataFormatException, and null throws NullPointerException.
    out.writeUTF(s);
  }

  public void writeByte(int i) throws IOException{
    out.writeByte(i);
  }

  public void writeByte(byte b) throws IOException{
    out.writeByte(b);
  }

  public void writeByteArray(byte b[], int offset, int len) throws IOException{
    out.write(b, offset, len);
  }

  /**
   * Also closes the wrapped stream.
   */
  public void close() throws IOException {
    out.close();
  }

}
