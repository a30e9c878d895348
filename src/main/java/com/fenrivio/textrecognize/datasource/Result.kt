package com.fenrivio.textrecognize.datasource

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Texts carried in a [TransResponse].
 */
@Keep
@Parcelize
data class Result(
        var texts: List<String>? = null) : Parcelable
