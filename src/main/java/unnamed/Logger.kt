/*
 * Formats and writes one message per call under a per-instance tag. The Builder's settings decide
 * whether write adds the calling thread and method, and whether it frames the text with border
 * lines. Every instance method goes through write with its own priority. The companion's static
 * methods take the tag per call and pass everything unchanged to Logger2, so none of the instance
 * formatting applies to them.
 */
package unnamed

import android.util.Log

/**
 * A logger with its own tag, made by [Builder] (the push code's): d and debug write at debug level,
 * w at warn, e and error at error. A log head adds the thread and the calling method; a border
 * frames the message. Called on the class, it is the app's logger [Logger2].
 */
class Logger private constructor(
    private val tag: String,
    private val logHeadEnabled: Boolean,
    private val borderEnabled: Boolean
) {
    class Builder {
        /**
         * The defaults are the tag Translator with the log head and border both on. Each setter
         * returns the builder, so calls chain.
         */
        private var tag = "Translator"
        private var logHeadEnabled = true
        private var borderEnabled = true

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setLogHeadEnabled(enabled: Boolean) = apply { logHeadEnabled = enabled }

        fun setBorderEnabled(enabled: Boolean) = apply { borderEnabled = enabled }

        fun build() = Logger(tag, logHeadEnabled, borderEnabled)
    }

    private fun write(priority: Int, msg: Any?) {
        // A Throwable logs its full stack trace, and a null message becomes the text null.
        var text = if (msg is Throwable) Log.getStackTraceString(msg) else msg.toString()
        if (logHeadEnabled) {
            // Frame 0 is write and frame 1 is the d, debug, w, e or error method that called it,
            // so frame 2 is the code that logged. getOrNull keeps a short stack from throwing.
            val caller = Throwable().stackTrace.getOrNull(2)
            text = "[${Thread.currentThread().name}] ${caller?.className}.${caller?.methodName}(${caller?.fileName}:${caller?.lineNumber})\n$text"
        }
        if (borderEnabled) {
            // Each line gets a bar prefix: a message with lines a and b prints as the border, │ a,
            // │ b, then the border again.
            text = "$BORDER\n" + text.lines().joinToString("\n") { "│ $it" } + "\n$BORDER"
        }
        // The priority goes through unchanged, so the level picked by the calling method is the
        // one logcat shows.
        Log.println(priority, tag, text)
    }

    fun d(msg: Any?) = write(Log.DEBUG, msg)

    fun debug(msg: Any?) = write(Log.DEBUG, msg)

    fun w(msg: Any?) = write(Log.WARN, msg)

    fun e(msg: Any?) = write(Log.ERROR, msg)

    fun error(msg: Any?) = write(Log.ERROR, msg)

    companion object {
        private const val BORDER = "────────────────────────────────────────"

        @JvmStatic @JvmOverloads fun v(tag: String?, msg: String?, t: Throwable? = null) = Logger2.v(tag, msg, t)
        @JvmStatic @JvmOverloads fun verbose(tag: String?, msg: String?, t: Throwable? = null) = Logger2.verbose(tag, msg, t)
        // Only d gives its tag a default (Translator), so Kotlin callers can pass the message
        // alone by name. JvmOverloads adds Java overloads that leave out the defaulted parameters.
        @JvmStatic @JvmOverloads fun d(tag: String? = "Translator", msg: String?, t: Throwable? = null) = Logger2.d(tag, msg, t)
        @JvmStatic @JvmOverloads fun debug(tag: String?, msg: String?, t: Throwable? = null) = Logger2.debug(tag, msg, t)
        @JvmStatic @JvmOverloads fun log(tag: String?, msg: String?, t: Throwable? = null) = Logger2.log(tag, msg, t)
        @JvmStatic fun log(msg: String?) = Logger2.log(msg)
        @JvmStatic @JvmOverloads fun logDebug(tag: String?, msg: String?, t: Throwable? = null) = Logger2.logDebug(tag, msg, t)
        @JvmStatic @JvmOverloads fun logcat(tag: String?, msg: String?, t: Throwable? = null) = Logger2.logcat(tag, msg, t)
        @JvmStatic @JvmOverloads fun i(tag: String?, content: String?, t: Throwable? = null) = Logger2.i(tag, content, t)
        @JvmStatic @JvmOverloads fun info(tag: String?, msg: String?, t: Throwable? = null) = Logger2.info(tag, msg, t)
        @JvmStatic fun info(msg: String?) = Logger2.info(msg)
        @JvmStatic @JvmOverloads fun logInfo(tag: String?, text: String?, t: Throwable? = null) = Logger2.logInfo(tag, text, t)
        @JvmStatic @JvmOverloads fun logI(tag: String?, msg: String?, t: Throwable? = null) = Logger2.logI(tag, msg, t)
        @JvmStatic @JvmOverloads fun w(tag: String?, msg: String?, t: Throwable? = null) = Logger2.w(tag, msg, t)
        @JvmStatic @JvmOverloads fun warn(tag: String?, msg: String?, t: Throwable? = null) = Logger2.warn(tag, msg, t)
        @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, t: Throwable? = null) = Logger2.e(tag, msg, t)
        @JvmStatic @JvmOverloads fun error(tag: String?, msg: String?, t: Throwable? = null) = Logger2.error(tag, msg, t)
        @JvmStatic @JvmOverloads fun logError(tag: String?, msg: String?, t: Throwable? = null) = Logger2.logError(tag, msg, t)
        @JvmStatic @JvmOverloads fun exception(tag: String?, msg: String?, t: Throwable? = null) = Logger2.exception(tag, msg, t)
    }
}
