/*
 * Adapts an OutputStream to the RawSink interface by draining a segmented Buffer2 into it, while
 * flush and close go straight to the stream.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream

class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout
) : RawSink {
    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        Bounds.check(source.size(), 0, byteCount)
        var remainingByteCount = byteCount
        // The timeout is checked before each pass, and each pass writes from the head segment
        // only. With byteCount 10 and 6 readable bytes in the head, the loop writes 6, recycles
        // that segment, then writes 4 from the next one.
        while (remainingByteCount > 0) {
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remainingByteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remainingByteCount -= toCopy
            source.decrementSize(toCopy.toLong())

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        out.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        out.close()
    }

    override fun timeout(): Timeout = timeout

    override fun toString() = "sink($out)"
}
