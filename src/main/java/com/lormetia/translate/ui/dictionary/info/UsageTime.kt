package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class UsageTime(
    val total: Long?,
    val used: Long?,
    val remain: Long?,
    val period: String?
) {
    // Whole minutes, rounded up when more than 30 units remain
    val totalTimeMinute: Long
        get() = (total ?: 0) / 60 + if ((total ?: 0) % 60 > 30) 1 else 0
    /**
     * Same rounding as the total: 95 gives 1 + 1 = 2, and 90 gives 1, since a remainder of exactly
     * 30 does not round up.
     */
    val usedTimeMinute: Long
        get() = (used ?: 0) / 60 + if ((used ?: 0) % 60 > 30) 1 else 0
}
