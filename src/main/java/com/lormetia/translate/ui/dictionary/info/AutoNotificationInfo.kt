/*
 * Gson wrapper for the JSON list of AutoNotificationItem entries, null when absent.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutoNotificationInfo(
    @SerializedName("list")
    val list: MutableList<AutoNotificationItem>? = null
)
