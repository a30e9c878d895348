/*
 * Represents a service state as one of five singletons numbered 0 to 4, with static getters for
 * Java callers and a converter from the raw Int back to its singleton.
 */
package com.transsion.island.sdk.bean

sealed class ServiceStatus(val status:Int){
    data object Initial : ServiceStatus(0)
    data object Resumed : ServiceStatus(1)
    data object Paused : ServiceStatus(2)
    data object Completed : ServiceStatus(3)
    data object Running : ServiceStatus(4)

    companion object{
        @JvmStatic
        fun Initial() = Initial
        @JvmStatic
        fun Resumed() = Resumed
        @JvmStatic
        fun Paused() = Paused
        @JvmStatic
        fun Completed() = Completed
        @JvmStatic
        fun Running() = Running
        /**
         * For example, 2 yields Paused; any value outside 0 to 4 throws IllegalArgumentException
         * instead of falling back to a default.
         */
        fun convertServiceStatus(status: Int): ServiceStatus =
            when (status) {
                Initial.status -> Initial
                Resumed.status -> Resumed
                Paused.status -> Paused
                Completed.status -> Completed
                Running.status -> Running
                else -> throw IllegalArgumentException("Unknown status: $status")
            }
    }
}
