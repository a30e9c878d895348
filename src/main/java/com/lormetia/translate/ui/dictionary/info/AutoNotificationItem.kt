package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Both fields are nullable with null defaults, so a missing key leaves the field null.
 */
@Keep
data class AutoNotificationItem(
    @FieldAlias("code") val code: String? = null,
    @FieldAlias("text") val text: String? = null
)
