/*
 * Exposes a byte buffer as a digest source, feeding a chosen byte range to several message digests
 * at once.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferSource implements DigestUpdater {
    // Used when digesting to ensure two threads reading the same byte buffer don't affect each
    // others position.
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        // Slicing makes index zero the original's current position, so positions given to
        // updateDigests are relative to it.
        this.buffer = buffer.slice();
    }

    @Override
    public final void updateDigests(MessageDigest[] messageDigests, long position, int size) throws IOException {
        final ByteBuffer finalBuffer;
        synchronized (buffer) {
            ((Buffer) buffer).limit((int) position + size);
            ((Buffer) buffer).position((int) position);
            finalBuffer = buffer.slice();
        }
        for (MessageDigest messageDigest : messageDigests) {
            ((Buffer) finalBuffer).position(0);
            messageDigest.update(finalBuffer);
        }
    }

    @Override
    public final long getSize() {
        return buffer.capacity();
    }
}
