package unnamed

// Holds values by key until they are taken once.
object TransientStore {
    /**
     * Created lazily by put and set back to null by clearAll.
     */
    var cache :MutableMap<String, Any?>? = null

    fun clearAll() {
        cache?.clear()
        cache = null
    }

    /**
     * The unchecked cast gives null when the stored value is not a T; the entry is removed either
     * way.
     */
    fun <T> take(key: String) : T?{
        cache ?: return null
        return  cache?.remove(key) as? T
    }

    fun put(key: String, value: Any?) {
        if (cache == null) {
            cache = mutableMapOf()
        }
        cache?.put(key, value)
    }
}
