package unnamed

import android.util.Log

/**
 * The overlay modules' logger: each call writes its message to logcat at the level its name gives,
 * under the caller's tag, or under a default tag when only a message is given.
 */
object DebugLogger {
    private const val DEFAULT_TAG = "Overlay"

    private fun write(priority: Int, tag: String?, msg: String?) {
        Log.println(priority, tag ?: DEFAULT_TAG, msg.toString())
    }

    @JvmStatic fun trace(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
    @JvmStatic @JvmOverloads fun log(tag: String? = DEFAULT_TAG, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun logDebug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun logDetail(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun logMessage(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    @JvmStatic fun logInfo(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = write(Log.WARN, tag, msg)
    @JvmStatic fun logError(msg: String?) = write(Log.ERROR, DEFAULT_TAG, msg)
}
