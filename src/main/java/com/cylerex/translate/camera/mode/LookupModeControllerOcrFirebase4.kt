/*
 * Translates non-empty local text directly and recycles the bitmap when flag is false; otherwise
 * it sends the bitmap to ocrServer, which still needs it.
 */
package com.cylerex.translate.camera.mode

import android.graphics.Bitmap
import unnamed.Logger

internal suspend fun LookupModeController.ocrFirebase4(sourceText: String, flag: Boolean, bm: Bitmap, sourceLanguage: String, targetLanguage: String) {
    if (sourceText.isNotEmpty() && !flag) {
        if (!bm.isRecycled) {
            bm.recycle()
        }
        // A fresh timestamp id is handed to translateText for this request.
        requestId = System.currentTimeMillis()
        translateText(sourceText, sourceLanguage, targetLanguage, requestId)
    } else {
        // No local text (or forced): fall back to server-side OCR
        isLoadingFirstTranslateTxt = false
        Logger.log("LookupModeController", "ocrFirebase sourceText:$sourceText, flag:$flag")
        ocrServer(bm, sourceLanguage, targetLanguage)
    }
}
