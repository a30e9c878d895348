/*
 * Every call is forwarded to Logger2 at the level its name gives; exception logs the throwable's
 * own message as the text, which is null when the throwable is null.
 */
package unnamed

import android.content.Context

/** Log lines under a tag, written through [Logger2]; [isError] ones at error level. */
object AppLog {
    @JvmStatic
    fun log(context: Context?, isError: Boolean, tag: String, message: String) {
        if (isError) Logger2.e(tag, message) else Logger2.d(tag, message)
    }

    @JvmStatic
    fun log(tag: String, msg: String) = Logger2.d(tag, msg)

    @JvmStatic @JvmOverloads fun debug(tag: String?, msg: String?, t: Throwable? = null) = Logger2.debug(tag, msg, t)
    @JvmStatic @JvmOverloads fun info(tag: String?, msg: String?, t: Throwable? = null) = Logger2.info(tag, msg, t)
    @JvmStatic @JvmOverloads fun error(tag: String?, msg: String?, t: Throwable? = null) = Logger2.error(tag, msg, t)
    @JvmStatic fun exception(tag: String?, t: Throwable?) = Logger2.exception(tag, t?.message, t)
}
