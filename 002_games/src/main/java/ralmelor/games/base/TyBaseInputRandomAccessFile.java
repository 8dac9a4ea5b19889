/*
 * Reads the TyBaseInput primitives, strings and byte arrays from a RandomAccessFile at its current
 * file pointer, each call moving the pointer past what it read; it behaves call for call like
 * TyBaseInputStream, so code reading through TyBaseInput works on either source.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description: 棋类基础数据类型接口的文件(RandomAccessFile)读入实现。</p>
 */

public class TyBaseInputRandomAccessFile implements TyBaseInput {
    private RandomAccessFile in;

    public TyBaseInputRandomAccessFile(RandomAccessFile in) {
        this.in = in;
    }

    public boolean readBoolean() throws IOException {
        // True only for a 0 byte.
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
        // Sign-extended, as in TyBaseInputStream: 0x80 gives -128.
        return in.readByte();
    }

    public int readByteArray(byte[] value, int offset, int len) throws
            IOException {
        // Throws EOFException if the file ends before len bytes, so the result is always len.
        in.readFully(value, offset, len);
        return len;
    }

    public void close() throws IOException {
        in.close();
    }

}
