package unnamed

class WriteThroughEntry<K, V>(val map: EntryWriter<K, V>, key: K, override var value: V) : SimpleMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    /**
     * Updates the local value first, then writes it back through map, so the owner sees the change
     * too. Returns the previous value.
     */
    override fun setValue(newValue: V): V {
        val oldValue = value
        value = newValue
        // the new value is also written back to the owner
        map.writeValue(key, newValue)
        return oldValue
    }
}
