/*
 * A parcelable request carrying texts to check, a scene value and a target language.
 */
package com.cylerex.overlay.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EnhanceTextDetectReq(
    //待检测的文本数组
    var texts: List<String>? = null,
    //场景值
    var scene: Int = 322,
    //目标语言
    var to: String = ""
) : Parcelable
