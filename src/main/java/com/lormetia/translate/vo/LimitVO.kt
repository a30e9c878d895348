package com.lormetia.translate.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 次数限制 */
@Parcelize
data class LimitVO(
    val tryType: String? = null,

    // 次数
    val limitCount: Int? = null,

) : Parcelable
