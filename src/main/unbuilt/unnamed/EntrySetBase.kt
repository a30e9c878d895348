/*
 * Base for entry-set views: contains and remove are final and route to containsEntryImpl and
 * removeEntry, which subclasses implement. removeEntry accepts entries of any key and value type.
 */
package unnamed

abstract class EntrySetBase<E: MutableMap.MutableEntry<out K, out V>, K, V> internal constructor(): MutableSetBase<E>() {

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    fun containsEntry(element: E): Boolean = containsEntryImpl(element)

    abstract fun containsEntryImpl(entry: MutableMap.MutableEntry<out K, out V>): Boolean

    abstract fun removeEntry(entry: MutableMap.MutableEntry<*, *>): Boolean

}
