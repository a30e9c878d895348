/*
 * Abstract sink that accepts bytes either from an array slice or from a ByteBuffer.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink2 {
    public abstract void write(byte[] source, int offset, int byteCount) throws IOException;

    public abstract void write(ByteBuffer source) throws IOException;
}
