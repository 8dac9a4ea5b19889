/*
 * Implements the TyBaseOutput writing interface on a RandomAccessFile. Each value is written at
 * the file's current position using RandomAccessFile's own encodings, and the position moves past
 * it. close() closes the underlying file.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>Description: 棋类基础数据类型接口的文件(RandomAccessFile)实现。</p>
 */

public class TyBaseOutputRandomAccessFile implements TyBaseOutput {
    private RandomAccessFile out;

    public TyBaseOutputRandomAccessFile(RandomAccessFile out) {
        this.out = out;
    }

    /**
     * Booleans are stored as one byte, 0 for true and 1 for false, so anything that reads this
     * file has to use the same mapping.
     */
    public void writeBoolean(boolean value) throws IOException {
        if (value)
            out.writeByte(0);
        else
            out.writeByte(1);
    }

    public void writeLong(long value) throws IOException {
        out.writeLong(value);
    }

    public void writeDouble(double value) throws IOException {
        out.writeDouble(value);
    }

    public void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    public void writeShort(int value) throws IOException {
        out.writeShort(value);
    }

    public void writeUTF(String value) throws IOException {
        out.writeUTF(value);
    }

    public void writeByte(int value) throws IOException {
        out.writeByte(value);
    }

    public void writeByte(byte value) throws IOException {
        out.writeByte(value);
    }

    /**
     * Writes len bytes of value starting at offset with no length prefix, so the reader must
     * already know the count.
     */
    public void writeByteArray(byte[] value, int offset, int len) throws
            IOException {
        out.write(value, offset, len);
    }

    public void close() throws IOException {
        out.close();
    }

}
