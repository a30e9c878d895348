/*
 * Holds a nullable bitmap config, with its getter kept by the Keep annotation.
 */
package com.cylerex.translate.ocr

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.compose.runtime.Stable

@Stable
class PhotoAnalyzer {

    @get:Keep
    var sourceConfig: Bitmap.Config? = null

    companion object

}
