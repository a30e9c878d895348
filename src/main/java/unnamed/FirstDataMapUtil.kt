package unnamed

/** The per-task record of the first data (start message) sent to the server for a recognition task. */
object FirstDataMapUtil {
    fun clear(map: MutableMap<String, *>?) {
        map?.clear()
    }

    fun hasSent(map: Map<String, *>?, taskId: String): Boolean = map?.containsKey(taskId) == true

    /** A copy that can be logged while the map keeps changing. */
    fun <V> snapshot(map: Map<String, V>?): Map<String, V> = HashMap(map.orEmpty())
}
