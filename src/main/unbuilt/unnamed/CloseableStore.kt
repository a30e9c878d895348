package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * [CloseableStore] keeps previously added [AutoCloseable] objects, keyed or not, and closes
 * each one when this store is cleared
 */
class CloseableStore() {
    private val lock = a1c()
    private val keyedCloseables = LinkedHashMap<String, AutoCloseable>()

    private val closeables = LinkedHashSet<AutoCloseable>()

    @Volatile
    private var isCleared = false

    constructor(viewModelScope: CoroutineScope) : this() {
        // The scope goes under a fixed key, so getKeyedCloseable can look it up and clear closes
        // it.
        addKeyedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", pb1.ua(viewModelScope))
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) : this() {
        addKeyedCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", pb1.ua(viewModelScope))
        this.closeables.addAll(closeables)
    }

    constructor(vararg closeables: AutoCloseable) : this() {
        this.closeables.addAll(closeables)
    }

    /**
     * If clear() method was called before, the [closeable] will be closed immediately
     */
    fun addCloseable(closeable: AutoCloseable) {
        // isCleared is volatile, so this check takes no lock, and a closeable added after clear is
        // closed rather than stored.
        if (isCleared) {
            closeable.closeSafely()
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    /**
     * Stores [closeable] under [key] and closes the one previously stored under that key, if any.
     * If clear() method was called before, the [closeable] will be closed immediately
     */
    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (isCleared) {
            closeable.closeSafely()
            return
        }
        val oldCloseable = synchronized(lock) {
            keyedCloseables.put(key, closeable)
        }
        // The replaced closeable is closed outside the lock, and a null from a new key is ignored.
        oldCloseable.closeSafely()
    }

    /**
     * Closes every stored closeable; anything added afterwards is closed right away.
     */
    fun clear() {
        if (isCleared) {
            return
        }
        // This is set before locking so that later adds close immediately, and a second clear
        // returns early.
        isCleared = true
        synchronized(lock) {
            for (closeable in keyedCloseables.values) {
                closeable.closeSafely()
            }
            for (closeable in closeables) {
                closeable.closeSafely()
            }
            closeables.clear()
        }
    }

    private fun AutoCloseable?.closeSafely() {
        if (this == null) return
        try {
            close()
        } catch (e: Exception) {
            // Checked close failures are rethrown unchecked, so a failing closeable ends the loop
            // in clear.
            throw RuntimeException(e)
        }
    }

    /**
     * Returns the closeable previously added via [addKeyedCloseable] with the given [key], or null
     */
    fun <T : AutoCloseable> getKeyedCloseable(key: String): T? {
        synchronized(lock) {
            // The cast is unchecked, so a wrong T fails as ClassCastException at the caller's use
            // site.
            @Suppress("UNCHECKED_CAST")
            return keyedCloseables[key] as T?
        }
    }
}
