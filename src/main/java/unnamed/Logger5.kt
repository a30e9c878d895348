package unnamed

/**
 * The app's logger for callers that give the message first and the tag second; it writes through
 * [Logger2].
 */
object Logger5 {
    private const val DEFAULT_TAG = "Translator"

    fun log(msg: String?, tag: String = DEFAULT_TAG) = Logger2.d(tag, msg)

    fun d(msg: String?, tag: String = DEFAULT_TAG) = Logger2.d(tag, msg)

    fun i(msg: String?, tag: String = DEFAULT_TAG) = Logger2.i(tag, msg)

    fun info(msg: String?, tag: String = DEFAULT_TAG) = Logger2.info(tag, msg)

    fun error(msg: String?, tag: String = DEFAULT_TAG) = Logger2.error(tag, msg)
}
