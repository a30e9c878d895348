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
}
