/*
 * Thread-safe byte ring buffer. write and read share one lock and wrap their copies around the end
 * of the array. A write into a full buffer moves readIndex forward, which drops the oldest bytes.
 * A read returns exactly the requested count or nothing. The default capacity is 16000 * 2 * 10 =
 * 320000 bytes.
 */
package unnamed

class RingBuffer(initialCapacity: Int = 16000 * 2 * 10) {
    private var buffer = ByteArray(initialCapacity)
    private var writeIndex = 0
    private var readIndex = 0
    private var available = 0
    private var capacity = initialCapacity
    private val maxSize = 16000 * 2 * 10
    private val lock = Any()

    fun write(data: ByteArray?): Int {
        if (data == null || data.isEmpty()) return 0
        synchronized(lock) {
            val length = data.size

            // Overflow example: capacity 10, available 8, write 5 gives overflow 3, so readIndex
            // moves 3 bytes forward and available becomes 10.
            if (available + length > capacity) {
                val overflow = available + length - capacity
                readIndex = (readIndex + overflow) % capacity
                available = capacity
            } else {
                available += length
            }

            // firstChunk fills up to the end of the array, and the rest wraps to index 0.
            val firstChunk = minOf(length, capacity - writeIndex)
            System.arraycopy(data, 0, buffer, writeIndex, firstChunk)

            val remaining = length - firstChunk
            if (remaining > 0) {
                System.arraycopy(data, firstChunk, buffer, 0, remaining)
            }

            writeIndex = (writeIndex + length) % capacity

            return length
        }
    }

    fun read(amount: Int): ByteArray {
        synchronized(lock) {
            // Never returns partial data; with fewer bytes stored than requested, the result is an
            // empty array and nothing is consumed.
            if (available < amount) return ByteArray(0)

            val data = ByteArray(amount)
            val firstChunk = minOf(amount, capacity - readIndex)
            System.arraycopy(buffer, readIndex, data, 0, firstChunk)

            val remaining = amount - firstChunk
            if (remaining > 0) {
                System.arraycopy(buffer, 0, data, firstChunk, remaining)
            }

            readIndex = (readIndex + amount) % capacity
            available -= amount
            return data
        }
    }

    /**
     * Discards all buffered bytes and indices; the default size is maxSize.
     */
    fun resize(newSize: Int = maxSize) {
        synchronized(lock) {
            buffer = ByteArray(newSize)
            writeIndex = 0
            readIndex = 0
            available = 0
            capacity = newSize
        }
    }
}
