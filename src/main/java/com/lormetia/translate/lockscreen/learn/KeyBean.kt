/*
 * Holds a nullable list of string-to-string maps read from the JSON field "key".
 */
package com.lormetia.translate.lockscreen.learn

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * If "key" is absent from the JSON, key stays null and callers must check it.
 */
@Keep
data class KeyBean(
        @SerializedName(value = "key") val key: List<Map<String, String>>?
)
