package unnamed

import com.google.gson.Gson

/** Helpers that turn a thread and report parts into text. */
object ReportUtils {
    private val gson = Gson()

    /** The thread's current stack, one frame a line. */
    fun describeThread(t: Thread): String = t.stackTrace.joinToString(separator = "\n") { it.toString() }

    fun stringify(value: Any): String = gson.toJson(value)
}
