/*
 * Carries the list of uploaded sentences reported as failed; may be null.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class UploadSentenceResult(
    val fail: List<UploadSentence>?
)
