package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Writes a ByteBuffer into an OutputStream. Array-backed buffers are written directly;
 * otherwise the stream's channel is used when it is a FileOutputStream, and a temporary
 * byte array is used as the last resort.
 */
public final class ByteBufferWriter {
  public static final ThreadLocal<SoftReference<byte[]>> byteArrayCache = new ThreadLocal<>();
  public static final Class<?> fileOutputStreamClass =
      loadClassOrNull("java.io.FileOutputStream");
  /**
   * Must come after fileOutputStreamClass, because static fields initialize in text order and this
   * reads it. -1 means the channel path is unavailable.
   */
  public static final long channelFieldOffset = computeChannelOffset(fileOutputStreamClass);

  public static void writeBuffer(ByteBuffer buffer, OutputStream out) throws IOException {
    int initialPosition = buffer.position();
    try {
      if (buffer.hasArray()) {
        // Fast path.
        out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
      } else if (!writeViaChannel(buffer, out)) {
        // Slow path. Copy limited number of bytes at a time.
        byte[] copyArray = getTemporaryBytes(buffer.remaining());
        while (buffer.hasRemaining()) {
          int numBytes = Math.min(buffer.remaining(), copyArray.length);
          buffer.get(copyArray, /* offset= */ 0, numBytes);
          out.write(copyArray, /* off= */ 0, numBytes);
        }
      }
    } finally {
      // Restores the position on success and on exception. The channel and copy paths advance it;
      // the array path does not.
      Buffers.setPosition(buffer, initialPosition);
    }
  }

  public static boolean writeViaChannel(ByteBuffer buffer, OutputStream out) throws IOException {
    if (channelFieldOffset < 0 || !fileOutputStreamClass.isInstance(out)) {
      return false;
    }

    WritableByteChannel outChannel = null;
    try {
      // Reads FileOutputStream's private channel field directly. A null value returns false, so
      // the copy path is used instead.
      outChannel = (WritableByteChannel) UnsafeAccess.getObject(out, channelFieldOffset);
    } catch (ClassCastException e) {
      return false;
    }
    if (outChannel == null) {
      return false;
    }

    outChannel.write(buffer);
    return true;
  }

  private static final int CACHE_MAX_BYTES = 16 * 1024 /* 16 KiB */;

  /**
   * Returns a temporary byte array of at least 1024 bytes for copying. The thread's cached
   * array is reused unless it is smaller than both the wanted size and half of it; newly
   * allocated arrays of at most {@value CACHE_MAX_BYTES} bytes are cached.
   */
  public static byte[] getTemporaryBytes(int atLeastBytes) {
    // The floor is 1024 bytes (16384 / 16). Example: wanting 1800 with a 1024-byte cached array
    // reuses it, because 1024 is not below 900.
    atLeastBytes = Math.max(atLeastBytes, CACHE_MAX_BYTES / 16);
    byte[] cached = getCachedBytes();
    if (cached != null && !shouldDiscardBuffer(atLeastBytes, cached.length)) {
      return cached;
    }
    // Example: wanting 3000 with a 1024-byte cached array allocates 3000 bytes, because 1024 is
    // below 1500. That array is then cached.
    byte[] allocated = new byte[atLeastBytes];
    if (atLeastBytes <= CACHE_MAX_BYTES) {
      cacheBytes(allocated);
    }
    return allocated;
  }

  public static byte[] getCachedBytes() {
    SoftReference<byte[]> ref = byteArrayCache.get();
    // The array is held softly, so the collector may clear it and this then returns null.
    return ref == null ? null : ref.get();
  }

  public static boolean shouldDiscardBuffer(int want, int current) {
    return current < want && current < want * 0.5f;
  }

  public static Class<?> loadClassOrNull(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public static long computeChannelOffset(Class<?> cls) {
    try {
      if (cls == null) {
        return -1;
      }
      if (UnsafeAccess.isAvailable()) {
        return UnsafeAccess.objectFieldOffset(cls.getDeclaredField("channel"));
      }
    } catch (Throwable e) {
      // Reflection is not available, return an invalid offset.
    }
    return -1;
  }

  public static void cacheBytes(byte[] bytes) {
    // Replaces any array already cached for this thread; other threads keep their own.
    byteArrayCache.set(new SoftReference<>(bytes));
  }
}
