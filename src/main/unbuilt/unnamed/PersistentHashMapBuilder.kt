package unnamed

/**
 * [PersistentHashMapBuilder] is an implementation of a [MutableMap] interface which applies all mutations
 * to the trie of an underlying [PersistentHashMap] and acts as a wrapper for it with an API which is similar to [MutableMap].
 * After mutations are completed, [build2] method can be called to retrieve the resulting persistent hash map.
 */
open class PersistentHashMapBuilder<K, V>(
    private var map: PersistentHashMap<K, V>,
) : ReadOnlyMap<K, V>(), MutableMap<K, V> {

    /**
     * build2 replaces the token, so nodes stamped with the old token stay with the map that was
     * returned.
     */
    private var ownerToken: OwnershipToken = OwnershipToken()

    private var root: TrieNode<K, V> = map.ur()
    private var previousValue: V? = null
    private var currentSize: Int = map.size
    private var modCount: Int = 0

    override fun clear() {
        root = TrieNode.ue.ua() as TrieNode<K, V>
        updateSize(0)
    }

    override fun containsKey(key: K): Boolean {
        return root.uk(key.hashCode(), key, 0)
    }

    override fun get(key: K): V? {
        return root.uo(key.hashCode(), key, 0)
    }

    override fun put(key: K, value: V): V? {
        // Reset before each call because the trie reports a replaced value through
        // setPreviousValue. It stays null when the key was new.
        previousValue = null
        root = root.d(key.hashCode(), key, value, 0, this)
        return previousValue
    }

    public override fun putAll(from: Map<out K, V>) {
        // A builder argument is built first so its trie can be merged node by node. Any other map
        // goes entry by entry through super.
        val otherMap = from as? PersistentHashMap<K, V> ?: (from as? PersistentHashMapBuilder<K, V>)?.build2()
        if (otherMap != null) {
            val counter = ChangeCounter(0)
            val prevSize = size
            root = root.e(otherMap.ur(), 0, counter, this)
            // The counter holds keys present in both maps. For example, 3 own entries, 4 incoming
            // and 2 shared gives 3 + 4 - 2 = 5.
            val newSize = otherMap.size + prevSize - counter.count
            // Skipped when nothing was added, so modCount advances only on a size change.
            if (prevSize != newSize) {
                updateSize(newSize)
            }
        } else {
            super.putAll(from)
        }
    }

    override fun remove(key: K): V? {
        previousValue = null
        // A null result means the trie is now empty. It is replaced by the shared empty node so
        // root is never null.
        root = root.g(key.hashCode(), key, 0, this)
            ?: TrieNode.ue.ua() as TrieNode<K, V>
        return previousValue
    }

    /**
     * Removes a key-value pair from the builder.
     *
     * @param key the key to remove
     * @param value the value to remove
     * @return true if the key-value pair was removed, false if the key-value pair was not found
     */
    final override fun remove(key: K, value: V): Boolean {
        val prevSize = size
        root = root.h(key.hashCode(), key, value, 0, this)
            ?: TrieNode.ue.ua() as TrieNode<K, V>
        // Detects removal only through the size change the trie reports via updateSize.
        return prevSize != size
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = MapEntrySet(this)
    override val keys: MutableSet<K> get() = KeySetView(this)
    public override fun computeSize(): Int = currentSize
    override val values: MutableCollection<V> get() = MapValuesCollection(this)

    /**
     * Builds the resulting persistent hash map from the current trie root, reusing the original map if the root is unchanged.
     */
    open fun build2(): PersistentHashMap<K, V> {
        // If there were no mutations since the last build, the same instance is returned.
        // Assigning map below makes a repeated build2 hit this branch.
        return if (root === map.ur()) {
            map
        } else {
            ownerToken = OwnershipToken()
            PersistentHashMap(root, size).also { map = it }
        }
    }

    /**
     * Returns the current modification count of the builder.
     */
    fun getModCount(): Int {
        return modCount
    }

    /**
     * Returns the root trie node of the builder.
     */
    fun getRoot(): TrieNode<K, V> {
        return root
    }

    /**
     * Returns the ownership token of the builder.
     */
    fun getOwnerToken(): OwnershipToken {
        return ownerToken
    }

    /**
     * Sets the modification count of the builder.
     *
     * @param modCount the new modification count
     */
    fun setModCount(modCount: Int) {
        this.modCount = modCount
    }

    /**
     * Sets the previous value of the builder.
     *
     * @param previousValue the new previous value
     */
    fun setPreviousValue(previousValue: V?) {
        this.previousValue = previousValue
    }

    /**
     * Sets the ownership token of the builder.
     *
     * @param ownerToken the new ownership token
     */
    fun setOwnerToken(ownerToken: OwnershipToken) {
        this.ownerToken = ownerToken
    }

    /**
     * Updates the size of the builder and increments the modification count.
     *
     * @param newSize the new size
     */
    open fun updateSize(newSize: Int) {
        // Every size change also bumps modCount.
        currentSize = newSize
        modCount++
    }
}
