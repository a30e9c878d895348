/*
 * Entry view over a PersistentHashMapBuilder. Size, clear, iteration, lookup and removal all go
 * straight to the builder, so changes show in both.
 */
package unnamed

internal class MapEntrySet<K, V>(private val map: PersistentHashMapBuilder<K, V>) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {
    override val size: Int
        get() = map.size

    override fun clear() {
        map.clear()
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = MapEntryIterator(map)

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        // A null lookup still matches when the entry's value is null and the key is present, which
        // tells a stored null apart from a missing key.
        val value: V = map[element.key] ?: return element.value == null && map.containsKey(element.key)
        return value == element.value
    }

    override fun add(element: Map.Entry<K, V>): Boolean {
        // Entries can't be added through this view.
        throw UnsupportedOperationException()
    }

    override fun removeEntry(element: Map.Entry<K, V>): Boolean = map.remove(element.key, element.value)
}
