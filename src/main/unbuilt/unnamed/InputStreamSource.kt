/*
 * Adapts a blocking InputStream to a Source, copying into the sink's tail segment and checking the
 * Timeout before each read.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

open class InputStreamSource(
  private val input: InputStream,
  private val timeout: Timeout,
) : Source {
  override fun read(sink: Buffer, byteCount: Long): Long {
    if (byteCount == 0L) return 0L
    if (byteCount < 0) throw IllegalArgumentException("byteCount < 0: $byteCount")
    try {
      timeout.throwIfReached()
      val tail = sink.writableSegment(1)
      // Caps the read at the room left in the tail: with limit 8000 and byteCount 1000, only 192
      // bytes are requested.
      val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        if (tail.pos == tail.limit) {
          // Nothing was written into the new tail segment, so hand it back.
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1
      }
      tail.limit += bytesRead
      sink.size += bytesRead
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Only the Android getsockname AssertionError is rethrown as IOException; any other
      // AssertionError propagates unchanged.
      if (e.isAndroidGetsocknameError) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout(): Timeout = timeout

  override fun toString() = "source($input)"
}
