/*
 * Gives subclasses a java.util.AbstractMap whose entries, keys, values and size are final
 * properties. Each one calls an abstract method on every read, so every access builds or computes
 * its result anew.
 */
package unnamed

abstract class ReadOnlyMap<K, V> : java.util.AbstractMap<K, V>() {
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = createEntries()
    final override val keys: MutableSet<K>
        get() = createKeys() as MutableSet<K>
    final override val size: Int
        get() = computeSize()
    final override val values: MutableCollection<V>
        get() = createValues() as MutableCollection<V>

    abstract fun computeSize(): Int

    abstract fun createKeys(): MutableSet<Any>

    abstract fun createValues(): MutableCollection<Any>

    abstract fun createEntries(): MutableSet<MutableMap.MutableEntry<K, V>>
}
