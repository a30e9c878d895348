package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope

/**
 *母类 ViewModel
 */
abstract class ViewModel {
    /**
     * Every constructor sets this store, and all closeable calls are forwarded to it.
     */
    private val impl: CloseableStore?

    constructor() {
        impl = CloseableStore()
    }

    constructor(viewModelScope: CoroutineScope) {
        impl = CloseableStore(viewModelScope)
    }

    constructor(
        viewModelScope: CoroutineScope,
        vararg closeables: AutoCloseable
    ) {
        impl = CloseableStore(viewModelScope, *closeables)
    }


    @CloseableOverload
    constructor(vararg closeables: Closeable) {
        impl = CloseableStore(*closeables)
    }

    constructor(vararg closeables: AutoCloseable) {
        impl = CloseableStore(*closeables)
    }

    /**
     * Adds a new [Closeable] to this ViewModel.
     */
    @CloseableOverload
    open fun addCloseable(closeable: Closeable) {
        impl?.addCloseable(closeable)
    }

    /**
     * Adds a new [AutoCloseable] to this ViewModel.
     */
    open fun addCloseable(closeable: AutoCloseable) {
        impl?.addCloseable(closeable)
    }

    /**
     * Keyed closeables can be fetched later with getCloseable using the same key.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        impl?.addKeyedCloseable(key, closeable)
    }

    /**
     * Method that will be called when this ViewModel is cleared.
     *
     * You can use this method to clear resources allocated by the ViewModel.
     */
    open fun onCleared() {}

    /**
     * Clears the [Closeable]s of this ViewModel and then calls [onCleared].
     */
    internal fun clear() {
        // Order matters here. onCleared runs only after the store is cleared, so it should not
        // rely on the registered closeables still being usable.
        impl?.clear2()
        onCleared()
    }

    /**
     * Returns the Closeable that was previously added via [addCloseable].
     *
     * @param key the key with which the Closeable was added
     * @return the Closeable that was added with the provided key
     */
    fun <T : AutoCloseable?> getCloseable(key: String): T? {
        // T is not checked here. The caller's type must match what was stored under the key.
        return impl?.getKeyedCloseable(key)
    }
}
