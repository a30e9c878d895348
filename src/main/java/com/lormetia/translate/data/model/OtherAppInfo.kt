package com.lormetia.translate.data.model

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Every field defaults to null, so any subset may be absent; desc is the only field reassignable
 * after construction.
 */
@Keep
data class OtherAppInfo(
    @field:FieldAlias("pkg")
    val pkg: String? = null,
    @field:FieldAlias("icon")
    val icon: String? = null,
    @field:FieldAlias("name")
    val name: String? = null,
    @field:FieldAlias("desc")
    var desc: String? = null,
    @field:FieldAlias("url")
    val url: String? = null,
    @field:FieldAlias("deeplink")
    val deepLink: DeepLinkInfo? = null
)
