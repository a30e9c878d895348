/*
 * Gson model of audio file info: extension entries plus size and large_size, all nullable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioFileBean(
    @SerializedName("ext")
    var ext: MutableList<AudioTypeBean>?,
    @SerializedName("size")
    var size: Long?,
    @SerializedName("large_size")
    var largeSize: Long?
)
