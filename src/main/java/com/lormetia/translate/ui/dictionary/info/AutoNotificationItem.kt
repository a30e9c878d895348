/*
 * Holds a code and text pair read by Gson from the JSON keys code and text.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutoNotificationItem(
    @SerializedName("code") val code: String? = null,
    @SerializedName("text") val text: String? = null
)
