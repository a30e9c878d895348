package unnamed

/** Splits audio into fixed-size packets, as an encoder takes them. */
object ByteChunkUtils {
    /** Hands [data] to [block] in pieces of [size] bytes; the last piece holds what is left. */
    inline fun forEachChunk(data: ByteArray, size: Int, block: (ByteArray) -> Unit) {
        var offset = 0
        while (offset < data.size) {
            val end = minOf(offset + size, data.size)
            block(data.copyOfRange(offset, end))
            offset = end
        }
    }
}
