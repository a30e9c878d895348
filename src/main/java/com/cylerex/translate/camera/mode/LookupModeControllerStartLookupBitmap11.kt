/*
 * Begins a bitmap lookup by passing it and both languages straight to ocrFirebase.
 */
package com.cylerex.translate.camera.mode

import android.graphics.Bitmap

internal suspend fun LookupModeController.startLookupBitmap11(lookupBitmap: Bitmap, sourceLanguage: String, targetLanguage: String) {
    ocrFirebase(lookupBitmap, sourceLanguage, targetLanguage)
}
