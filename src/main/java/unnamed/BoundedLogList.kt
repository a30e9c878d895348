package unnamed

/** Keeps at most [capacity] items, dropping the oldest first. */
class BoundedLogList<T>(private val capacity: Int) {
    private val items = ArrayDeque<T>(capacity)

    /** A copy of the items, oldest first. */
    @Synchronized
    fun snapshot(): List<T> = items.toList()
}
