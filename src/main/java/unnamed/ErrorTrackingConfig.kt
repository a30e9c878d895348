package unnamed

/**
 * What an [ErrorTracking] report carries besides its content: the custom keys and whether it
 * reports an exception.
 */
class ErrorTrackingConfig {
    internal val customKeys = LinkedHashMap<String, String>()
    internal var exception = false

    fun setCustomKeys(keys: Map<String, String>) {
        customKeys.putAll(keys)
    }

    fun setIsException(isException: Boolean) {
        exception = isException
    }
}
