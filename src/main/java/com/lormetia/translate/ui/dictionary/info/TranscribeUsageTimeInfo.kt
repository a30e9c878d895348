/*
 * Holds transcription usage figures in seconds and converts them to whole minutes, treating null
 * as zero.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class TranscribeUsageTimeInfo(
    var total_time: Long?,
    var used_time: Long?,
    var user_type: Int?,
    var guest_free_time: Long?,
    var login_free_time: Long?,
    var basic: UsageTime?,
    var purchase: UsageTime?,
    var subscription: UsageTime?,
    var login_free_time_tip: Int?,
) {
    /**
     * Truncates, so 119 seconds gives 1.
     */
    fun getGuestFreeTimeMinute(): Long {
        return (guest_free_time ?: 0) / 60
    }

    /**
     * Also truncates, then narrows the result to Int.
     */
    fun getLoginFreeTimeMinute(): Int {
        return (((login_free_time ?: 0) / 60)).toInt()
    }

    /**
     * For example, 150 seconds is 2 minutes with remainder 30, which is not above 30, so it gives
     * 2, while 151 gives 3.
     */
    fun getTotalTimeMinute(): Long {
        // Rounds up when more than 30 seconds remain
        return (total_time ?: 0) / 60 + if ((total_time ?: 0) % 60 > 30) 1 else 0
    }

    fun getUsedTimeMinute(): Long {
        // Rounds up when more than 30 seconds remain
        return (used_time ?: 0) / 60 + if ((used_time ?: 0) % 60 > 30) 1 else 0
    }
}
