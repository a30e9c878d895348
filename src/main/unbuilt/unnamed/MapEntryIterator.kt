/*
 * Entry iterator that forwards hasNext, next, remove and setValue to an AbstractShardedMap core
 * built from the builder and eight EntryIterator instances.
 */
package unnamed

internal class MapEntryIterator<K, V>(
    builder: PersistentHashMapBuilder<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val core = AbstractShardedMap<K, V, MutableMap.MutableEntry<K, V>>(
        builder,
        Array(8) { EntryIterator(this) }
    )

    override fun hasNext(): Boolean = core.hasNext()

    override fun remove() = core.remove()

    override fun next() = core.next()

    fun setValue(key: K, value: V) = core.setValue(key, value)
}
