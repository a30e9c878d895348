/*
 * Bundles start settings; audioSource may be null and autoRetry defaults to true.
 */
package com.fenrivio.text2speech.core.google

import androidx.annotation.Keep

@Keep
data class ParamStart(
    val languageCode: String,
    val interimResults: Boolean,
    val audioSource: Int?,
    val autoRetry: Boolean = true,
)
