package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.util.Locale
import java.util.concurrent.TimeUnit

object CommonUtils2 {
    /**
     * Returns whether the specified integer is odd
     *
     * @param value Integer value to be checked
     * @return True if the integer is odd, false otherwise
     */
    fun isOdd(value: Int): Boolean {
        return value % 2 != 0
    }

    /**
     * Returns whether the specified integer is even
     *
     * @param value Integer value to be checked
     * @return True if the integer is even, false otherwise
     */
    fun isEven(value: Int): Boolean {
        return value % 2 == 0
    }

    /**
     * Checks if the current device is a tablet
     * @param context Context to be used
     * @return True if the device is a tablet, false otherwise
     */
    fun isTablet(context: Context): Boolean {
        val id = AppResourceIds.is_tablet
        return context.resources.getBoolean(id)
    }

    suspend fun suspendUnit() = Unit


    /**
     * Inverse of toResponseType: a response type is always its request type plus one, so response
     * 5 maps to request 4.
     */
    fun toRequestType(responseType: Int): Int {
        val requestType = responseType-1
        Logger2.log("CommonUtils", "getAgentRequestTypeByResponseType requestType:$requestType responseType:$responseType")

        return requestType
    }

    /**
     * Inverse of toRequestType, so the two calls round-trip, e.g. request 4 gives response 5.
     */
    fun toResponseType(requestType: Int): Int {
        val responseType = requestType+1
        Logger2.log("CommonUtils", "getAgentResponseTypeByRequestType requestType:$requestType responseType:$responseType")

        return responseType
    }

    /** The request type of a chat entry type: a request type itself, a response type's request. */
    fun requestTypeOf(type: Int): Int = if (isOdd(type)) type else toRequestType(type)

    /** The type of the question an entry answers, the same as its request type. */
    fun questionTypeOf(type: Int): Int = requestTypeOf(type)

        /**
         * Only the default process is named after the package, so any secondary process of the app
         * returns false, and so does a null name.
         */
        fun isMainProcess(context: Context): Boolean {
            return getCurrentProcessName(context) == context.packageName
        }


        /**
         * Returns null when the service is unavailable, no running entry matches this pid, or any
         * exception is thrown; the exception is only printed.
         */
        fun getCurrentProcessName(context: Context): String? {
            val pid = Process.myPid()

            try {
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
                for (processInfo in manager.runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    fun isEnabled(): Boolean {
        return false
    }

    fun isTimeExpired(): Boolean {
        System.currentTimeMillis()

        return false
    }

    /**
     * Hours are not wrapped at 24, so 3725 gives "01:02:05" and 90000 gives "25:00:00". Locale.US
     * keeps the digits ASCII on every device locale.
     */
    fun formatDuration(seconds: Long): String {
        val sec = TimeUnit.SECONDS

        val hours = sec.toHours(seconds)
        val minutes = sec.toMinutes(seconds) % 60
        val remainingSeconds = seconds % 60

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }


}
