/*
 * Plain data holder with a role, content text and an optional Action under ext; it is not
 * Parcelable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class Message(
    val role: String,
    val content: String,
    val ext: Action?
)
