package unnamed

import com.google.gson.Gson

/** The error-tracking report's own log, and a report written out as JSON. */
object ReportLog {
    private const val TAG = "ErrorTracking"
    private val gson = Gson()

    fun format(vo: ReportVo): String = gson.toJson(vo)

    fun log(msg: String?) = Logger2.d(TAG, msg)

    fun logError(t: Throwable) = Logger2.e(TAG, t.message, t)
}
