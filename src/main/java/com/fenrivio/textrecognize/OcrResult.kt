/*
 * Holds one OCR outcome: the hiTextBlock list that validate checks, optional raw server and ML Kit
 * blocks, and mutable ocrType, code and msg. The two raw block fields are JVM-transient, so
 * serializers that honor transient skip them.
 */
package com.fenrivio.textrecognize

import androidx.annotation.Keep
import com.google.api.services.vision.v1.model.Block
import com.google.mlkit.vision.text.Text
import com.lormetia.translate.base.bean.OCRServerResult

@Keep
data class OcrResult(
    val hiTextBlock: List<HiTextBlock>,
    @Keep
    @Transient
    val serverBlock: List<Block>? = null,
    val ocrServerResult: OCRServerResult? = null,
    var ocrType: Int? = null,
    var code: Int? = null,
    var msg: String? = null,
    @Keep
    @Transient
    var firebaseBlock: List<Text.TextBlock>? = null,
) {
    /** Whether any text was recognized. */
    fun validate(): Boolean = hiTextBlock.any { it.text.isNotBlank() }
}
