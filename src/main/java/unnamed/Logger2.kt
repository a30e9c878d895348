/*
 * Every public logging name here funnels into the private write method, which hands the text to
 * android.util.Log.println, so all of them share one on/off switch and one default tag. The names
 * differ only in the priority they pass: VERBOSE, DEBUG, INFO, WARN or ERROR. setEnable flips the
 * shared flag that write reads before each call. Messages dropped while the flag is false are not
 * kept or replayed.
 */
package unnamed

import android.util.Log

/**
 * The app's logger: each call writes its message to logcat at the level its name gives, under the
 * caller's tag; a throwable's stack trace follows the message. [setEnable] turns all of it off or on.
 */
object Logger2 {
    /**
     * Used in place of a null tag, and as the tag of the single-argument log and info.
     */
    private const val DEFAULT_TAG = "Translator"

    /**
     * Volatile, so a setEnable call on one thread is seen by write calls on other threads without
     * locking.
     */
    @Volatile
    private var enabled = true

    @JvmStatic
    fun setEnable(enable: Boolean) {
        // Takes effect from the next write; nothing is buffered while logging is off.
        enabled = enable
    }

    private fun write(priority: Int, tag: String?, msg: String?, t: Throwable?) {
        // Checked first, so while logging is off neither the text nor the stack trace is built.
        if (!enabled) return
        // A null msg becomes the text "null" through Kotlin's nullable toString. With a throwable,
        // the trace starts on a new line: msg "save failed" with an IOException gives "save
        // failed\n" followed by the trace text.
        val text = if (t == null) msg.toString() else msg.toString() + '\n' + Log.getStackTraceString(t)
        // println takes the priority as a number, which is how one method serves every level.
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    // verbose
    @JvmStatic @JvmOverloads fun v(tag: String?, msg: String?, t: Throwable? = null) = write(Log.VERBOSE, tag, msg, t)
    /**
     * JvmOverloads gives Java callers a (tag, msg) form as well as (tag, msg, t); every name in
     * this block logs at VERBOSE.
     */
    @JvmStatic @JvmOverloads fun verbose(tag: String?, msg: String?, t: Throwable? = null) = write(Log.VERBOSE, tag, msg, t)
    @JvmStatic @JvmOverloads fun logv(tag: String?, msg: String?, t: Throwable? = null) = write(Log.VERBOSE, tag, msg, t)
    @JvmStatic @JvmOverloads fun logVerbose(tag: String?, msg: String?, t: Throwable? = null) = write(Log.VERBOSE, tag, msg, t)

    // debug
    @JvmStatic @JvmOverloads fun d(tag: String? = DEFAULT_TAG, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun debug(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun log(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    /**
     * Single-argument form under the default tag; it can sit beside the generated log(tag, msg)
     * overload because the parameter counts differ.
     */
    @JvmStatic fun log(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg, null)
    @JvmStatic @JvmOverloads fun logd(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun logD(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun logDebug(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun logcat(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun trace(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun logTrace(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    @JvmStatic @JvmOverloads fun logStack(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)
    /**
     * Logs at DEBUG like the names above it.
     */
    @JvmStatic @JvmOverloads fun f(tag: String?, msg: String?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)

    // info
    @JvmStatic @JvmOverloads fun i(tag: String?, content: String?, t: Throwable? = null) = write(Log.INFO, tag, content, t)
    @JvmStatic @JvmOverloads fun info(tag: String?, msg: String?, t: Throwable? = null) = write(Log.INFO, tag, msg, t)
    /**
     * Message-only INFO form under the default tag; no tag or throwable can be given.
     */
    @JvmStatic fun info(msg: String?) = write(Log.INFO, DEFAULT_TAG, msg, null)
    @JvmStatic @JvmOverloads fun logInfo(tag: String?, text: String?, t: Throwable? = null) = write(Log.INFO, tag, text, t)
    @JvmStatic @JvmOverloads fun logI(tag: String?, msg: String?, t: Throwable? = null) = write(Log.INFO, tag, msg, t)
    /**
     * Logs at INFO, not at ERROR.
     */
    @JvmStatic @JvmOverloads fun logEInfo(tag: String?, msg: String?, t: Throwable? = null) = write(Log.INFO, tag, msg, t)

    // warn
    @JvmStatic @JvmOverloads fun w(tag: String?, msg: String?, t: Throwable? = null) = write(Log.WARN, tag, msg, t)
    @JvmStatic @JvmOverloads fun warn(tag: String?, msg: String?, t: Throwable? = null) = write(Log.WARN, tag, msg, t)
    @JvmStatic @JvmOverloads fun logWarn(tag: String?, text: String?, t: Throwable? = null) = write(Log.WARN, tag, text, t)
    @JvmStatic @JvmOverloads fun logWarning(tag: String?, msg: String?, t: Throwable? = null) = write(Log.WARN, tag, msg, t)
    /**
     * Logs at WARN, not at ERROR.
     */
    @JvmStatic @JvmOverloads fun logEWarning(tag: String?, msg: String?, t: Throwable? = null) = write(Log.WARN, tag, msg, t)

    // error
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun error(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun loge(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun logError(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun logEError(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    /**
     * exception, logException and reportError only log at ERROR; they neither throw nor send
     * anything elsewhere.
     */
    @JvmStatic @JvmOverloads fun exception(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun logException(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun reportError(tag: String?, msg: String?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)
}
