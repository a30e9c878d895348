/*
 * Holds one picture's translation entry: the image, a selection flag, a language pair defaulting
 * to auto-detect into English, and an optional recognition result.
 */
package com.cylerex.translate.camera

import androidx.annotation.Keep
import com.fenrivio.textrecognize.datasource.CompleteResult

@Keep
data class PicTranslateData(
    var pic : Any,
    var isSelected : Boolean = false,
    var sourceLanguage : String = "auto",
    var targetLanguage : String = "en",
    var translateResult : CompleteResult?=null,
    var isShowPro : Boolean = false
)
