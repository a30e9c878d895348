/*
 * Keeps values in a two-level concurrent map, first by descriptor and then by typed key, and
 * creates a descriptor's inner map on its first put. A read returns null when either the
 * descriptor or the key is missing.
 */
package unnamed

/**
 * Key–value store holding values per descriptor under typed keys.
 */
class DescriptorKeyValueStore {

    // Stores values as:
    // Map<TypeDescriptor, MutableMap<StoreKey<*>, Any?>>
    val store = ConcurrentMapFactory.newConcurrentHashMap<TypeDescriptor, MutableMap<StoreKey<*>, Any?>>(16)

    fun <T> getValue(descriptor: TypeDescriptor, key: StoreKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return store[descriptor]?.get(key) as? T
    }

    /**
     * A stored null counts as absent, so defaultValue runs again and its result overwrites that
     * null.
     */
    fun <T> getOrPut(descriptor: TypeDescriptor, key: StoreKey<T>, defaultValue: () -> T): T {
        val current = getValue(descriptor, key)
        return if (current != null) {
            current
        } else {
            val d = defaultValue()
            put(descriptor, key, d)
            d
        }
    }

    fun <T> put(descriptor: TypeDescriptor, key: StoreKey<T>, value: T) {
        store.getOrPut(descriptor) { ConcurrentMapFactory.newConcurrentHashMap(2) }[key] = value
    }

    class StoreKey<T>
}
