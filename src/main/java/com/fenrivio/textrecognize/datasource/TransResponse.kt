/*
 * Parcelable response holding a numeric code that defaults to zero, an optional message and a
 * Result with texts.
 */
package com.fenrivio.textrecognize.datasource

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TransResponse(
        var code: Int = 0,
        var message: String? = null,
        var result: Result? = null,
) : Parcelable
