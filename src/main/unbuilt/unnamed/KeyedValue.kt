/*
 * Keeps a value registered in a Registry under a key. The registered provider computes the value's
 * saved form through the factory on demand. attach registers; release and detach unregister.
 * update swaps in new inputs and re-registers only when the store or key changed while an entry
 * exists. valueFor hands back the stored value only while the caller's args match the current
 * ones.
 */
package unnamed

class KeyedValue<T>(
    private var factory: ValueComputer<T, Any>,
    private var store: Registry?,
    private var key: String,
    private var value: T?,
    private var args: Array<Any?>,
) : Attachable, Releasable {
    private var entry: Registry.Unregisterable? = null
    /**
     * Captures this rather than the current fields, so after update the provider computes from the
     * newest factory and value.
     */
    private val provider: () -> Any? = { computeValue(this) }

    private fun attachEntry() {
        val localStore = store
        // Attaching while an entry is held throws IllegalArgumentException.
        require(entry == null) { "entry($entry) is not null" }
        if (localStore != null) {
            // The provider's current result is checked against the store before registering, so a
            // null value throws here.
            checkCollision(localStore, provider())
            entry = localStore.register(key, provider)
        }
    }

    override fun accepts(value: Any?): Boolean {
        val localStore = store
        // Without a store every value is accepted.
        return localStore == null || localStore.accepts(value)
    }

    override fun attach() {
        attachEntry()
    }

    override fun release() {
        entry?.unregister()
    }

    fun valueFor(newArgs: Array<Any?>): T? {
        // Element-wise comparison, so arrayOf(1, "a") matches a separately built arrayOf(1, "a").
        return if (newArgs.contentEquals(args)) {
            value
        } else {
            null
        }
    }

    fun update(
        newFactory: ValueComputer<T, Any>,
        newStore: Registry?,
        newKey: String,
        newValue: T?,
        newArgs: Array<Any?>,
    ) {
        var changed = false
        if (store != newStore) {
            store = newStore
            changed = true
        }
        if (key != newKey) {
            key = newKey
            changed = true
        }
        factory = newFactory as ValueComputer<T, Any>
        value = newValue
        args = newArgs
        // Only re-register when an entry is already registered
        if (entry != null && changed) {
            entry?.unregister()
            entry = null
            attachEntry()
        }
    }

    override fun detach() {
        entry?.unregister()
    }

    companion object {
        private fun <T> computeValue(holder: KeyedValue<T>): Any? {
            val saver = holder.factory
            val value = holder.value
            // A null value cannot be computed, so the provider throws instead of registering
            // nothing.
            if (value == null) {
                throw IllegalArgumentException("Value should be initialized")
            } else {
                return saver.compute(holder, value)
            }
        }
    }
}
