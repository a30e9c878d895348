/*
 * Routes text recognition between the firebaseRecognizer and a server OcrRecognizer. configure
 * passes the same TransParams to both. doOcr tries the firebaseRecognizer first and calls the
 * server recognizer with the same arguments only when that result is unusable or the call throws.
 */
package com.fenrivio.textrecognize

import android.graphics.Bitmap
import com.fenrivio.textrecognize.datasource.TransParams
import com.lormetia.lib.base.activity.isNetworkAvailable
import unnamed.OcrRecognizer
import unnamed.appContext

class MixOcrRecognizer(
    private val firebaseRecognizer: FirebaseRecognizer,
    private val serverRecognizer: OcrRecognizer
) :
    OcrRecognizer {

    override fun configure(transParams: TransParams) {
        firebaseRecognizer.configure(transParams)
        serverRecognizer.configure(transParams)
    }

    override suspend fun doOcr(
        bitmap: Bitmap,
        lang: String,
        targetLang: String,
        type: Int,
        isLookUp: Boolean?
    ): OcrResult {
        try {
            val ocrResult = firebaseRecognizer.doOcr(bitmap, lang, targetLang, type, isLookUp)
            val context = appContext()
            // With no context or no network, even a null or blank result is returned. Only a null
            // or blank result while online falls through to the server.
            if (context?.isNetworkAvailable() != true // no internet
                || ocrResult?.validate() == true // has text
            ) return ocrResult
        } catch (e: Exception) {
            // fall back to the server recognizer
        }
        // Reached after a failed validate while online, or after an exception.
        return serverRecognizer.doOcr(bitmap, lang, targetLang, type, isLookUp)
    }

}
