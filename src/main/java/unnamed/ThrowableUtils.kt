package unnamed

import android.util.Log

object ThrowableUtils {
    /** The stack trace of [throwable] as text. */
    fun stackTraceOf(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
