/*
 * Turns a bitmap into recognized text, and optionally translated text, delivered to the UI as
 * LiveData of Result. Each method builds a cold flow in three steps. First, onStart creates and
 * configures a recognizer for the source language. Then the body runs OCR on Dispatchers.IO.
 * Finally, catch turns any thrown exception into Result.failure. translate adds a second stage
 * through flatMapConcat that, unless ocrType is 1, sends the block texts for translation and
 * writes the results back onto the blocks. Each call gets its own recognizer and result holder, so
 * nothing is shared between calls.
 */
package com.cylerex.translate.ocr

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.fenrivio.textrecognize.datasource.TransParams
import com.fenrivio.textrecognize.exception.NoContentException
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.logError
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import unnamed.OcrRecognizer
import unnamed.LanguageSupport
import unnamed.ImageMetadata
import unnamed.Analytics
import unnamed.TranslationRepository
import unnamed.BaseViewModel
import unnamed.R

class ImageTranslate(app: Application) : BaseViewModel(app) {

    /**
     * Runs text recognition only, without translating the recognized text.
     */
    fun doOcrOnly(
        bitmap: Bitmap,
        orientation: Int,
        source: String = Locale.ENGLISH.language,
        scene: Int
    ): LiveData<Result<OcrResult>> {
        // Local to this call and assigned in onStart, which completes before the flow body reads
        // it.
        lateinit var translator: OcrRecognizer
        return flow<Result<OcrResult>> {
            val hiResult = translator.doOcr(bitmap, source, "", scene, false)
            emit(Result.success(hiResult))
        }.onStart {
            // The recognizer is rebuilt on every call, using the source language passed in.
            // Without this step, the lateinit translator would be uninitialized when the body
            // calls recognize.
            translator = LanguageSupport.dispatchTranslator(
                getApplication(),
                source,
            )
            // The metadata takes the bitmap's own width and height, with rotation fixed at 0.
            val metadata = ImageMetadata.Builder().setWidth(bitmap.width)
                .setHeight(bitmap.height)
                .setRotation(0)
                .build()
            translator.configure(
                TransParams(
                    metaData = metadata!!,
                    recognizeLanguage = source,
                )
            )
        }.catch {
            // Exceptions from onStart or the body arrive here, so the observer receives a failed
            // Result instead of the flow terminating with an error.
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun translate(
        bitmap: Bitmap,
        metadata: ImageMetadata,
        sourceLanguage: String,
        targetLanguage: String,
        scene: Int,
        isVip: Boolean?
    ): LiveData<Result<CompleteResult>> {
        // A single holder per call: the first stage stores ocrResult in it, and the same instance
        // is then passed into flatMapConcat, where languageCode is set.
        val completeResult = CompleteResult()
        lateinit var translator: OcrRecognizer
        return flow<CompleteResult> {
            Analytics.logEvent(
                getApplication(), "OCR_translate", mapOf(
                    "moduleType" to "module_pic",
                    "source_language" to sourceLanguage,
                )
            )
            logError("mTranslator:$translator", "lbx_ocr_translate")
            val ocrResult = translator.doOcr(bitmap, sourceLanguage, targetLanguage, scene, isVip)
            completeResult.ocrResult = ocrResult
            emit(completeResult)
        }.flatMapConcat {
            flow<Result<CompleteResult>> {
                val ocr = it.ocrResult
                    ?: throw NoContentException(it, msg = getApplication().getString(R.string.no_content_identified))
                // When ocrType is 1, translation is skipped and the recognized blocks are emitted
                // as they are; any other type goes through translation.
                if (ocr.ocrType !=1) {
                    val plainText: MutableList<String> = mutableListOf()
                    ocr.hiTextBlock.forEach { block ->
                        plainText.add(block.text)
                    }
                    // An empty block list is reported as NoContentException, which carries the
                    // partially filled CompleteResult.
                    if (plainText.isEmpty()) throw NoContentException(
                        it,
                        msg = getApplication().getString(R.string.no_content_identified)
                    )
                    ReportClientHelper.onReport("ImageTranslate-translate",sourceLanguage,targetLanguage,scene,plainText,null,"")
                    // All block texts are sent in one request, in block order, so each returned
                    // text can be matched to a block by its index.
                    val transResult = TranslationRepository.getInstance(getApplication())
                        .translate(sourceLanguage,targetLanguage, plainText,scene)
                    logError("transResult:$transResult", "lbx_ocr_translate")
                    // The two failure cases throw with different messages: missing texts give
                    // translate_fail, and an empty list gives no_trans_for_ocr. Both wrap a fresh
                    // CompleteResult that holds only the translation response.
                    val result = transResult.result?.texts
                        ?: throw NoContentException(
                            CompleteResult(transResponse = transResult), msg =
                            getApplication().getString(R.string.translate_fail)
                        )
                    if (result.isEmpty()) throw NoContentException(
                        CompleteResult(transResponse = transResult), msg =
                        getApplication().getString(R.string.no_trans_for_ocr)
                    )
                    // Each translated text goes to the text block at the same index
                    result.forEachIndexed { index, text ->
                        ocr.hiTextBlock[index].translation = text
                    }
                    // The code is taken from the first block only; for example, blocks tagged en
                    // and fr give en. With no blocks it falls back to an empty string.
                    it.languageCode = ocr.hiTextBlock.firstOrNull()?.languageCode ?: ""
                    emit(Result.success(it))
                } else {
                    // The safe call means only an empty, non-null block list throws; a null list
                    // goes on to success.
                    if (ocr.hiTextBlock?.isEmpty() == true)  throw NoContentException(
                        it,
                        msg = getApplication().getString(R.string.no_content_identified)
                    )
                    emit(Result.success(it))
                }
            }
        }.onStart {
            // onStart runs before the flow body, so translator is created and started here before
            // recognizeWithTarget reads it. Because of this order, the lateinit variable is always
            // set before the first use in this flow.
            translator = LanguageSupport.dispatchTranslator(
                getApplication(),
                sourceLanguage,
            )
            translator.configure(
                TransParams(
                    metaData = metadata,
                    recognizeLanguage = sourceLanguage,
                )
            )
        }.catch {
            // This catch sits after flatMapConcat, so errors from recognition, translation and the
            // NoContentException checks all end up as Result.failure.
            it.printStackTrace()
            Log.e("ocr_translate", "emit(Result.failure(it)) : $it")
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    companion object {
    }
}
