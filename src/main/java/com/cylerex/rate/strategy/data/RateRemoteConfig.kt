/*
 * Remote rating settings that Gson fills from JSON by their serialized names. The country and
 * showTime fields have the same types that the locale-list and time-range deserializers build from
 * single strings.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import androidx.core.os.LocaleListCompat

@Keep
data class RateRemoteConfig(
    @SerializedName("enable")
    var enable: Boolean ,
    /**
     * 弹出国家
     */
    @SerializedName("country")
    var country: LocaleListCompat ,

    /**
     * 支持的用户等级
     */
    @SerializedName("custom")
    var custom: UserType ,

    /**
     * 允许弹出的时间段
     */
    @SerializedName("showTime")
    var showTime: MutableList<EnableTime> ,

    /**
     * 新老版本弹出逻辑
     */
    @SerializedName("version")
    var version: VersionType
) {

    companion object
}
