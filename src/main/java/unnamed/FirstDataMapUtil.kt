package unnamed

/** The per-task record of whether a recognition task's first audio was sent to the server. */
object FirstDataMapUtil {
    fun clear(map: MutableMap<String, Boolean>?) {
        map?.clear()
    }

    fun hasSent(map: Map<String, Boolean>?, taskId: String): Boolean = map?.get(taskId) == true

    /** A copy that can be logged while the map keeps changing. */
    fun snapshot(map: Map<String, Boolean>?): Map<String, Boolean> = HashMap(map.orEmpty())
}
