package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * 允许弹出的时间段
 */
@Keep
data class EnableTime(
    @FieldAlias("hour")
    var hour : Int
)
