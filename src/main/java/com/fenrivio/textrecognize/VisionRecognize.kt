/*
 * Provides two @Keep entry points on HaveFun that run OCR on a bitmap synchronously and return the
 * OcrResult as a JSON string. Both choose a recognizer from the source language, pass it the image
 * size and rotation through TransParams, and block the calling thread on doOcr. They differ in how
 * they handle errors: visionChooseRecognizes turns every exception into an error result, while
 * visionRecognize catches only NoContentException.
 */
package com.fenrivio.textrecognize

import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.Keep
import com.google.gson.Gson
import com.fenrivio.core.HaveFun
import com.fenrivio.textrecognize.datasource.TransParams
import com.fenrivio.textrecognize.exception.NoContentException
import kotlinx.coroutines.runBlocking
import unnamed.ImageMetadata
import unnamed.LanguageSupport
import unnamed.OcrRecognizer

/**
 * Any exception becomes a JSON OcrResult with no entries and ocrType 0, so callers always get a
 * parseable string.
 */
@Keep
fun HaveFun.visionChooseRecognizes(
    bitmap: Bitmap,
    rotation: Int,
    sourceLanguage: String,
    targetLanguage: String,
    scene: Int
): String {
    val context = applicationContext
    val languageRecognizer: OcrRecognizer =
        LanguageSupport.dispatchTranslator(context, sourceLanguage)

    val imageMetadata = ImageMetadata.Builder()
        .setHeight(bitmap.height)
        .setWidth(bitmap.width)
        .setRotation(rotation)
        .build()
    val transParams = TransParams(imageMetadata, sourceLanguage)

    // TransParams must be set before doOcr so the recognizer has the bitmap's height, width and
    // rotation.
    languageRecognizer.setTransParams(transParams)

    // runBlocking suspends nothing for the caller. It blocks the current thread until doOcr
    // finishes.
    var ocrResults = runBlocking {
        try {
            val langVal = languageRecognizer.doOcr(bitmap, sourceLanguage, targetLanguage, scene)

            langVal
        } catch (e: Exception) {
            Log.e(
                "Hi-VisionRecognize",
                "recognize error",
                e
            )
            // A NoContentException keeps its own code and message, using an empty message if it
            // has none. Any other exception is reported as code 404 with an empty message.
            if (e is NoContentException) {
                OcrResult(
                    arrayListOf(),
                    ocrType = 0,
                    code = e.code,
                    msg = e.msg ?: ""
                )
            } else
                OcrResult(
                    arrayListOf(),
                    ocrType = 0,
                    code = 404,
                    msg = ""
                )
        }

    }
    val gson = Gson()
    val c = gson.toJson(ocrResults)

    return c;
}

/**
 * Only NoContentException becomes an error result. Any other exception from doOcr is thrown to the
 * caller, and runBlocking can throw InterruptedException if the waiting thread is interrupted.
 */
@Keep
@Throws(InterruptedException::class)
fun HaveFun.visionRecognize(
    bitmap: Bitmap,
    rotation: Int,
    sourceLanguage: String,
    targetLanguage: String,
    scene: Int
): String {
    val context = applicationContext
    val languageRecognizer: OcrRecognizer =
        LanguageSupport.dispatchTranslator(context, sourceLanguage)

    val imageMetadata = ImageMetadata.Builder()
        .setHeight(bitmap.height)
        .setWidth(bitmap.width)
        .setRotation(rotation)
        .build()
    val transParams = TransParams(imageMetadata, sourceLanguage)

    languageRecognizer.setTransParams(transParams)

    val ocrResults = runBlocking {
        try {
            val langVal = languageRecognizer.doOcr(bitmap, sourceLanguage, targetLanguage, scene)

            langVal
        } catch (e: NoContentException) {
            Log.e(
                "VisionRecognize",
                "recognize error",
                e
            )
            OcrResult(arrayListOf(), ocrType = 0, code = e.code, msg = e.msg ?: "")
        }

    }
    // Gson serializes whichever OcrResult was produced, whether from a success or from the
    // NoContentException branch, into the returned JSON string.
    val gson = Gson()
    val c = gson.toJson(ocrResults)

    return c;
}
