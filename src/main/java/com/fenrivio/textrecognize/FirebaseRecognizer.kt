/*
 * Runs ML Kit text recognition on a bitmap and wraps the outcome in an OcrResult. setTransParams
 * must come before doOcr, because doOcr takes the image rotation from the metadata of the stored
 * TransParams. recognizeText turns the ML Kit task into a suspending call, logs one analytics
 * event for each outcome and closes the recognizer when the task completes. An empty recognition
 * is turned into NoContentException with code 204. When translateEnabled is true, the blocks go
 * through OcrResultMapper together with dataSource.
 */
package com.fenrivio.textrecognize

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.fenrivio.textrecognize.datasource.TransParams
import com.fenrivio.textrecognize.exception.NoContentException
import com.lormetia.translate.analysis.logEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import unnamed.ImageMetadata
import unnamed.OcrRecognizer
import unnamed.OcrResultMapper
import unnamed.RecognizerOptions
import unnamed.StringIds
import unnamed.TextRecognizerProvider

class FirebaseRecognizer(
    val context: Context,
    var dataSource: unnamed.RecognizerOptions? = null,
    private var translateEnabled: Boolean = true
) : unnamed.OcrRecognizer {
    /**
     * Set only by setTransParams; while it is null, metaData is null and doOcr skips recognition.
     */
    private var transParams: TransParams? = null

    override fun setTransParams(transParams: TransParams) {
        this.transParams = transParams
    }

    fun getTransParams(): TransParams? = transParams

    val metaData: unnamed.ImageMetadata?
        get() = transParams?.metaData

    /**
     * Overwritten by each doOcr call that gets past recognition.
     */
    private var lastResult: OcrResult? = null

    override suspend fun doOcr(
        bitmap: Bitmap,
        from: String,
        to: String,
        scene: Int,
        useNetwork: Boolean?
    ): OcrResult {
        // Without metadata there is no rotation for InputImage, so the call returns an empty
        // success result (ocrType 2, code 200) and ML Kit is never invoked.
        val tempMetaData = metaData ?: return OcrResult(hiTextBlock = emptyList(), ocrType = 2, code = 200)
        val inputImage = InputImage.fromBitmap(bitmap, tempMetaData.rotation)
        // Exceptions from recognizeText are not caught here, so NoContentException, ML Kit
        // failures and CancellationException reach the caller, and lastResult is left unchanged.
        val textResult = recognizeText(from, to, scene, inputImage)
        // With translation off, hiTextBlock is empty, but the raw ML Kit blocks are still returned
        // in firebaseBlock.
        val hiTextLineBlocks = if (translateEnabled) {
            OcrResultMapper.toHiTextLines(textResult.textBlocks, dataSource)
        } else {
            ArrayList<HiTextBlock>()
        }
        lastResult =
            OcrResult(hiTextBlock = hiTextLineBlocks, ocrType = 2, code = 200, firebaseBlock = textResult.textBlocks)
        return lastResult!!
    }

    // 封装事件发送函数
    private fun sendEvent(
        context: Context,
        event: String,
        from: String,
        to: String,
        scene: Int,
    ) {
        context.logEvent(
            event,
            mapOf(
                "from" to from,
                "to" to to,
                "scene" to scene.toString()
            )
        )
    }

    private suspend fun recognizeText(
        from: String,
        to: String,
        scene: Int,
        image: InputImage
    ) = suspendCoroutine<Text> { suspend ->
        val recognizer = TextRecognizerProvider.getRecognizer(from)
        // Every ML Kit outcome arrives through one of these listeners, and each of them resumes
        // the continuation.
        recognizer.process(image)
            .addOnSuccessListener { text ->
                if (text.textBlocks.isEmpty()) {
                    // A task that succeeds with no blocks is treated as a failure, so callers
                    // never receive an empty Text.
                    sendEvent(context, "dev_ocr_mlkit_empty", from, to, scene)
                    suspend.resumeWithException(
                        NoContentException(
                            code = 204,
                            msg = context.getString(StringIds.no_content_identified)
                        )
                    )
                } else {
                    sendEvent(context, "dev_ocr_mlkit_success", from, to, scene)
                    suspend.resume(text)
                }
            }
            .addOnFailureListener { e ->
                sendEvent(context, "dev_ocr_mlkit_failed", from, to, scene)
                suspend.resumeWithException(e)
            }
            .addOnCanceledListener {
                sendEvent(context, "dev_ocr_mlkit_canceled", from, to, scene)
                suspend.resumeWithException(CancellationException("Text recognition was cancelled"))
            }.addOnCompleteListener {
                try {
                    // The complete listener runs after success, failure or cancellation, so the
                    // recognizer fetched for this call is closed whatever the outcome. A close
                    // error is only logged and does not reach the caller.
                    recognizer.close()
                } catch (e: Exception) {
                    Log.e("FirebaseRecognizer", "Failed to close TextRecognizer", e)
                }
            }
    }

    companion object
}
