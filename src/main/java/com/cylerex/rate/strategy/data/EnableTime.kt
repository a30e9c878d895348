package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 允许弹出的时间段
 */
@Keep
data class EnableTime(
    @SerializedName("hour")
    var hour : Int
)
