/*
 * Writing side of the wire format used by each writeMeat. writeShort and writeByte(int) take an
 * int, which TyBaseOutputStream passes to DataOutputStream, keeping only the low bits.
 */
package ralmelor.games.base;

import java.io.IOException;

public interface TyBaseOutput {

  public void writeBoolean(boolean b) throws IOException;

  public void writeLong(long l) throws IOException;

  public void writeDouble(double d) throws IOException;

  public void writeInt(int i) throws IOException;

  public void writeShort(int s) throws IOException;

  public void writeUTF(String s) throws IOException;

  public void writeByte(int i) throws IOException;

  public void writeByte(byte b) throws IOException;

  public void writeByteArray(byte b[], int offset, int len) throws IOException;

  public void close() throws IOException;

}
