package unnamed

/**
 * Reads and writes of a synchronized map, each under the map's own lock; "latest" is the last
 * entry in the map's order, the newest for an insertion-ordered map.
 */
object SyncMapUtils {
    fun <K, V> safePut(map: MutableMap<K, V>, key: K, value: V): V? = synchronized(map) { map.put(key, value) }

    fun <K, V> safeRemove(map: MutableMap<K, V>, key: K): V? = synchronized(map) { map.remove(key) }

    fun <K, V> sizeOf(map: Map<K, V>): Int = synchronized(map) { map.size }

    fun <K, V> valuesSnapshot(map: Map<K, V>): List<V> = synchronized(map) { map.values.toList() }

    fun <K, V> latestKey(map: Map<K, V>): K? = synchronized(map) { map.keys.lastOrNull() }

    fun <K, V> latestValue(map: Map<K, V>): V? = synchronized(map) { map.values.lastOrNull() }
}
