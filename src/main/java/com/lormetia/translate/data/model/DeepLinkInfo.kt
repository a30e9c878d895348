/*
 * Gson fills these nullable fields from JSON keys deeplink and version; version becomes
 * minVersion.
 */
package com.lormetia.translate.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeepLinkInfo(
    @field:SerializedName("deeplink")
    val deeplink: String?,
    @field:SerializedName("version")
    val minVersion: Long?
)
