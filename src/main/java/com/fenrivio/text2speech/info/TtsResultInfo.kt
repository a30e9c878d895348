/*
 * Mutable TTS result: status code (500 until set), error message, output file.
 */
package com.fenrivio.text2speech.info

import androidx.annotation.Keep

@Keep
data class TtsResultInfo(
    var code: Int = 500,
    var errorMessage: String? = null,
    var outFile: String? = null,
)
