package unnamed

/**
 * Which built-in lock-screen dictionary is in use. The lock screen's setup downloads the default
 * dictionary first and the beginner one after it, so the default one is the enabled one.
 */
object DictionaryConfig {
    fun isDefaultEnabled(): Boolean = true
}
