package com.lormetia.translate.lockscreen.learn

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * The key list may be null, and each entry maps string keys to string values.
 */
@Keep
data class KeyBean(
        @FieldAlias(value = "key") val key: List<Map<String, String>>?
)
