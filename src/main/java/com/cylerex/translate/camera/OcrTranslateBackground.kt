/*
 * Runs OCR and translation on a bitmap through the fragment and watches the returned LiveData on
 * the fragment's view lifecycle. Each emitted result goes to handleOcrResult. That function stores
 * the CompleteResult on the fragment. It then either saves the bitmap once and copies the
 * languages and result into the PicTranslateData, or hands the response code and exception to
 * recognitionFailure. refreshVipState is called before isVipUser is read and passed to
 * translateImage.
 */
package com.cylerex.translate.camera

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.lormetia.translate.ui.tool.debugLog
import unnamed.DeviceUtils
import unnamed.Logger2

/**
 * 后台翻译
 */
internal fun ocrTranslateBackground(fragment: CameraFragment, translateLanguage: PicTranslateData, bitmap: Bitmap) {
    // Any exception during setup is printed and swallowed, so the caller never sees it and no
    // result handler is attached.
    try {
        fragment.refreshVipState()
        val sourceLanguage = translateLanguage.sourceLanguage
        val targetLanguage = translateLanguage.targetLanguage

        Logger2.log(fragment.TAG, "ocrTranslateBackground ocr start, isVipUser: ${fragment.isVipUser} Language:${sourceLanguage}->${targetLanguage}")
        val liveData = fragment.translateImage(bitmap, sourceLanguage, targetLanguage, fragment.isVipUser)
        // viewLifecycleOwner throws when the fragment has no view. That case is caught and the
        // function returns without observing, so the translation result is never handled.
        val lifecycleOwner: LifecycleOwner? = try {
            fragment.viewLifecycleOwner
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        } ?: return
        // A null liveData means nothing is observed. Otherwise the observer runs for every value
        // emitted while the view lifecycle is active.
        liveData?.observe(lifecycleOwner!!, androidx.lifecycle.Observer { result ->
            handleOcrResult(
                fragment,
                sourceLanguage,
                targetLanguage,
                translateLanguage,
                bitmap,
                result
            )
        })
    } catch (ignore: Exception) {
        ignore.printStackTrace()
    }
}

private fun handleOcrResult(
    fragment: CameraFragment,
    sourceLanguage: String,
    targetLanguage: String,
    translateLanguage: PicTranslateData,
    bitmap: Bitmap,
    result: Result<CompleteResult>
) {
    Logger2.log(fragment.TAG, "ocrTranslateBackground ocr end isSuccess:${result.isSuccess} mCurrentMode:${fragment.mCurrentMode} $result")
    // 识别码
    fragment.mCompleteResult = result.getOrNull()
    // responseCode is null when the Result failed or when it carries no ocrResult.
    var responseCode = fragment.mCompleteResult?.ocrResult?.code
    debugLog("---非选中的图片执行后台OCR翻译${responseCode}----------", "Devlog123")
    // recognitionFailure runs for a failed Result, and for a success with no translation or a
    // timeout code.
    if (result.isSuccess) {
        Logger2.log(fragment.TAG, "ocrTranslateBackground Success responseCode:${responseCode}")
        // 翻译结果为空：mainEventAction=true ；不为空，mainEventAction=false
        var mainEventAction = true
        // mainEventAction stays true unless at least one text block has a non-empty translation.
        // For example, blocks whose translations are null and "" leave it true, which sends the
        // result to recognitionFailure.
        fragment.mCompleteResult?.ocrResult?.let {
            it.hiTextBlock?.forEach { hiTetBlock ->
                if (!hiTetBlock.translation.isNullOrEmpty()) {
                    mainEventAction = false
                }
            }
        }
        // Success also needs a response code that DeviceUtils.isTimeoutCode does not flag.
        if (!mainEventAction && !DeviceUtils.isTimeoutCode(responseCode)) {
            debugLog("ocrTranslateBackground---非选中的图片执行后台OCR翻译成功，开始赋值---------", "Devlog123")
            Logger2.log(fragment.TAG, "ocrTranslateBackground PicTranslateLanguage:" + "${sourceLanguage}->${targetLanguage}  "
                    + "${translateLanguage.sourceLanguage}->${translateLanguage.targetLanguage}")
            // A non-null translateResult marks this entry as already saved, so saveBitmapInApp
            // runs only for the first successful result.
            if(translateLanguage.translateResult == null) {
                debugLog("111未保存，开始保存-----", "Devlog1234")
                fragment.objectTranslateViewModel.saveBitmapInApp(fragment.mCurrentMode, bitmap, fragment.mCompleteResult, translateLanguage)
            }else{
                debugLog("111已经保存过了，就不在保存了-----", "Devlog1234")
            }
            // translateResult is assigned after the save check, so later emissions for the same
            // entry skip the save.
            translateLanguage.sourceLanguage = sourceLanguage
            translateLanguage.targetLanguage = targetLanguage
            translateLanguage.translateResult = fragment.mCompleteResult
            translateLanguage.isShowPro = false
        } else {
            debugLog("ocrTranslateBackground " + "$mainEventAction," + "$responseCode" + " 翻译结果全为空或者code异常，打入异常态", "Devlog123")
            fragment.recognitionFailure(responseCode, result.exceptionOrNull())
        }
    } else {
        fragment.recognitionFailure(responseCode, result.exceptionOrNull())
    }
}
