/*
 * Turns an IllegalStateException whose message is a numeric code into a more specific exception,
 * and keeps the original as the cause. Each known code maps to a fixed message and one of four
 * types: RuntimeException, SecurityException, IllegalArgumentException or IllegalStateException.
 * Any other exception, and any unknown or unparsable code, is returned unchanged. The original is
 * logged at info level before any translation.
 */
package unnamed

import android.util.Log

object ErrorTranslator {
    private val TAG: String = "ExTranslate"

    // The error code is carried as a number in the exception message
    private fun parseErrorCode(message: String?): Int {
        // A null or non-integer message yields 0, which hits the else branch. For example, "-201"
        // parses to -201, while "abc" or "-201 " parses to 0.
        if (message == null) return 0
        return message.toIntOrNull() ?: 0
    }

    fun translateException(e: Exception): Exception {
        // The log is written for every exception, including those that are returned unchanged.
        Log.i(TAG, "origin:$e")
        // Only IllegalStateException is decoded. Codes -303, -304 and -1000 produce a new
        // IllegalStateException, but its message is text rather than a number. Passing that result
        // through again therefore parses to 0 and returns it unchanged.
        if (e is IllegalStateException) {
            return when (parseErrorCode(e.message)) {
                -1 -> RuntimeException("", e)

                -200 -> SecurityException(
                    "Must call configure method first to supply SDK authorization code!!",
                    e
                )

                -201 -> SecurityException(
                    "SDK authorization code invalid!!",
                    e
                )

                -202 -> SecurityException("id not match!", e)
                -203 -> SecurityException("time over!", e)
                -204 -> SecurityException("License changed!", e)


                -211 -> SecurityException(
                    "illegal access to persist storage!",
                    e
                )

                -210 -> SecurityException(
                    "illegal access due to password error!",
                    e
                )
                -101 -> IllegalArgumentException(
                    "incorrect argument type!",
                    e
                )
                -100 -> IllegalArgumentException(
                    "incorrect argument size!",
                    e
                )

                -300 -> IllegalArgumentException(
                    "specified key type not correct!!",
                    e
                )

                -301 -> IllegalArgumentException(
                    "specified key not exist!!",
                    e
                )

                -302 -> IllegalArgumentException(
                    "specified key already exists!!",
                    e
                )

                -303 -> IllegalStateException(
                    "illegal use to persist storage!! you must remove previous one before reuse it",
                    e
                )

                -304 -> IllegalStateException(
                    "incorrect size of aad[${Byte.MIN_VALUE} - ${Byte.MAX_VALUE}",
                    e
                )

                -1000 -> IllegalStateException(
                    "something went wrong!!",
                    e
                )

                else -> e
            }
        }
        // Exceptions of any other type skip the lookup and are returned as given.
        return e

    }
}
