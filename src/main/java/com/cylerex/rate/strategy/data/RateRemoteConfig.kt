package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import unnamed.FieldAlias
import androidx.core.os.LocaleListCompat

/**
 * Every field is non-null with no default, so the config needs all five keys present.
 */
@Keep
data class RateRemoteConfig(
    @FieldAlias("enable")
    var enable: Boolean ,
    /**
     * 弹出国家
     */
    @FieldAlias("country")
    var country: LocaleListCompat ,

    /**
     * 支持的用户等级
     */
    @FieldAlias("custom")
    var custom: UserType ,

    /**
     * 允许弹出的时间段
     */
    @FieldAlias("showTime")
    var showTime: MutableList<EnableTime> ,

    /**
     * 新老版本弹出逻辑
     */
    @FieldAlias("version")
    var version: VersionType
) {

    companion object
}
