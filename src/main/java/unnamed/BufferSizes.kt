package unnamed

/** Read-buffer sizes given in kilobytes. */
object BufferSizes {
    fun sizeOf(kilobytes: Int): Int = kilobytes * 1024
}
