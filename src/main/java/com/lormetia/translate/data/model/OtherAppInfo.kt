/*
 * Describes another app parsed from JSON by Gson; every field is nullable and defaults to null,
 * and the deeplink key nests a DeepLinkInfo.
 */
package com.lormetia.translate.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only desc is a var, so it can be changed after parsing.
 */
@Keep
data class OtherAppInfo(
    @field:SerializedName("pkg")
    val pkg: String? = null,
    @field:SerializedName("icon")
    val icon: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("desc")
    var desc: String? = null,
    @field:SerializedName("url")
    val url: String? = null,
    @field:SerializedName("deeplink")
    val deepLink: DeepLinkInfo? = null
)
