/*
 * Gson model pairing an ext string with an icon string, both nullable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioTypeBean(
    @SerializedName("ext")
    var ext: String?,
    @SerializedName("icon")
    var icon: String?
)
