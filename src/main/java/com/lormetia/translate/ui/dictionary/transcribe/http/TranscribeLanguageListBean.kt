/*
 * Wraps a response with an integer code, an optional message and an optional list of language
 * entries.
 */
package com.lormetia.translate.ui.dictionary.transcribe.http

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ParcelMarker

/**
 * Message and data default to null, so building one needs only a code.
 */
@Keep
@ParcelMarker
data class TranscribeLanguageListBean(
    val code: Int,
    val message: String? = null,
    val data: List<TranscribeLanguageBean>? = null,
): Serializable
