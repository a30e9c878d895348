package unnamed

import java.io.ByteArrayOutputStream

/**
 * A byte queue between the recorder callback, which writes each audio frame, and the drain that
 * feeds the engine in chunks. close() drops what is unread; the pipe then takes new audio again.
 */
class AudioPipe {
    private val lock = Any()
    private val buffer = ByteArrayOutputStream()
    private var offset = 0

    fun write(bytes: ByteArray) {
        synchronized(lock) { buffer.write(bytes) }
    }

    /** Up to length unread bytes, oldest first; empty when nothing is left. */
    fun read(length: Int): ByteArray = synchronized(lock) {
        val all = buffer.toByteArray()
        val count = minOf(length, all.size - offset)
        if (count <= 0) return ByteArray(0)
        val out = all.copyOfRange(offset, offset + count)
        offset += count
        if (offset == all.size) {
            buffer.reset()
            offset = 0
        }
        out
    }

    fun close() {
        synchronized(lock) {
            buffer.reset()
            offset = 0
        }
    }
}
