/*
 * Gson request body for submitted feedback. language takes the device locale's language code when
 * the object is built, unless a value is passed.
 */
package com.lormetia.translate.ui.feedback

import androidx.annotation.Keep

import java.util.Locale

import com.google.gson.annotations.SerializedName

@Keep
data class FeedbackRequest(
    @SerializedName("use_id")
    private val userId: String,

    @SerializedName("timestamp")
    private val timeStamp: Long,

    @SerializedName("language")
    private val language: String = Locale.getDefault().language,

    @SerializedName("text")
    private val text: String
)
