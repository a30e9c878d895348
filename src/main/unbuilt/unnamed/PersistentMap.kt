/*
 * Provides an immutable hash map from CompositionLocalKey to LocalValueHolder that also serves as
 * SlotStorage. It is built on PersistentHashMap over an ArrayView node. Reads route through
 * private helpers that call the superclass implementations. put either returns the same map or a
 * new one built around the node the insertion returns. Builder edits a working root, and build
 * creates a new PersistentMap only when that root has changed.
 */
package unnamed

internal class PersistentMap(
    node: ArrayView<CompositionLocalKey<Any>, LocalValueHolder<Any>>,
    size: Int
) : PersistentHashMap<CompositionLocalKey<Any>, LocalValueHolder<Any>>(node, size),
    SlotStorage {

    companion object {
        /**
         * This is 1 shl 3, which equals 8.
         */
        const val BRANCHING_FACTOR = 1 shl 3

        /**
         * A single shared empty map of size 0, which empty() returns on every call.
         */
        val EMPTY = PersistentMap(
            ArrayView.EmptyArrayHolder.emptyNode(), 0
        )

        fun empty() = EMPTY
    }

    private fun getValueOr(
        key: CompositionLocalKey<Any>,
        defaultValue: LocalValueHolder<Any>
    ): LocalValueHolder<Any> = super.getOrDefault(key, defaultValue)

    override fun containsKey(key: CompositionLocalKey<Any>): Boolean = hasKey(key)

    override fun containsValue(value: LocalValueHolder<Any>): Boolean = hasValue(value)

    override fun get(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = valueForKey(key)

    override fun getOrDefault(
        key: CompositionLocalKey<Any>,
        defaultValue: LocalValueHolder<Any>
    ): LocalValueHolder<Any> = getValueOr(key, defaultValue)

    /**
     * Typed reads are delegated to LocalMapReader.read with this map.
     */
    override fun <T> getValue(key: CompositionLocalKey<T>): T = LocalMapReader.read(this, key)

    override fun put(key: CompositionLocalKey<Any>, value: LocalValueHolder<Any>): SlotStorage =
        when (val result = node.put(key.hashCode(), key, value, 0)) {
            null -> this
            else -> PersistentMap(result.node, size + result.sizeDelta)
        }

    /**
     * Equivalent to builder(), which starts from this map.
     */
    override fun toBuilder(): PersistentHashMapBuilder<CompositionLocalKey<Any>, LocalValueHolder<Any>> = builder()

    private fun hasKey(key: CompositionLocalKey<Any>): Boolean = super.containsKey(key)

    private fun hasValue(value: LocalValueHolder<Any>): Boolean = super.containsValue(value)

    private fun valueForKey(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = super.get(key)

    override fun builder(): Builder = Builder(this)

    class Builder(
        private var map: PersistentMap
    ) : PersistentHashMapBuilder<CompositionLocalKey<Any>, LocalValueHolder<Any>>(map),
        SlotStorage.Builder {

        override fun containsKey(key: CompositionLocalKey<Any>): Boolean = hasKey(key)

        override fun containsValue(value: LocalValueHolder<Any>): Boolean = hasValue(value)

        override fun get(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = valueForKey(key)

        override fun getOrDefault(
            key: CompositionLocalKey<Any>,
            defaultValue: LocalValueHolder<Any>
        ): LocalValueHolder<Any> = valueOrDefault(key, defaultValue)

        override fun remove(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = removeKey(key)

        override fun buildHashMap(): PersistentHashMap<CompositionLocalKey<Any>, LocalValueHolder<Any>> = build()

        override fun build(): PersistentMap {
            // The root is compared with the cached map's node by reference. If it has changed, a
            // fresh OwnershipToken is set and a new map is made. If not, the cached map is
            // returned, so repeated build calls without edits give the same instance.
            map = if (root !== map.node) {
                ownerToken = OwnershipToken()
                PersistentMap(root, size)
            } else {
                map
            }

            return map
        }

        private fun hasKey(key: CompositionLocalKey<Any>): Boolean = super.containsKey(key)

        private fun hasValue(value: LocalValueHolder<Any>): Boolean = super.containsValue(value)

        private fun valueForKey(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = super.get(key)

        private fun valueOrDefault(
            key: CompositionLocalKey<Any>,
            defaultValue: LocalValueHolder<Any>
        ): LocalValueHolder<Any> = super.getOrDefault(key, defaultValue)

        private fun removeKey(key: CompositionLocalKey<Any>): LocalValueHolder<Any>? = super.remove(key)
    }
}
