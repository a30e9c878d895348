package unnamed;

import java.io.OutputStream;

/**
 * An output stream that discards everything written to it and only counts the bytes.
 */
public final class ByteCountingOutputStream extends OutputStream {
    public long count = 0L;

    /** Returns the total number of bytes written. */
    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b) {
        // A null array throws NullPointerException here.
        count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The off + len < 0 test catches int overflow: off 1 with len Integer.MAX_VALUE wraps to a
        // negative number.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
