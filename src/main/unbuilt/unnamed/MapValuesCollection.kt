/*
 * Values view of a MapConfig: size, contains and clear go straight to the map, add always throws,
 * and iteration comes from a ShardedMap built over it.
 */
package unnamed

class MapValuesCollection<K, V>(val map: MapConfig<K, V>) : MutableCollectionBase<V>(), MutableCollection<V> {
    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): MutableIterator<V> = ShardedMap(map)

    override val size: Int
        get() = map.size
}
