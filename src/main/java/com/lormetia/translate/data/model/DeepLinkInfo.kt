package com.lormetia.translate.data.model

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Both fields are nullable, so a link or version missing from the source yields null rather than
 * failing.
 */
@Keep
data class DeepLinkInfo(
    @field:FieldAlias("deeplink")
    val deeplink: String?,
    @field:FieldAlias("version")
    val minVersion: Long?
)
