/*
 * Parcelable result of a text check; consistent stays null until set.
 */
package com.cylerex.overlay.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EnhanceTextDetectResult(
    var consistent: Boolean? = null
) : Parcelable
