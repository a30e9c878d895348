package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Wraps the "list" key; null when the key is absent.
 */
@Keep
data class AutoNotificationInfo(
    @FieldAlias("list")
    val list: MutableList<AutoNotificationItem>? = null
)
