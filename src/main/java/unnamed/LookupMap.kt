package unnamed

/**
 * A [Map] with an additional [lookup] method for finding a value by its key.
 *
 * @param K the type of keys in this map.
 * @param V the type of values in this map.
 */
internal interface LookupMap<K, V> : Map<K, V> {
    /**
     * Returns null when the key is absent.
     */
    fun lookup(key: K): V?
}
