/*
 * Runs the foreground OCR-and-translate step for a picture shown in CameraFragment. It draws the
 * bitmap on the overlay, picks the languages, requests a translation through
 * fragment.translateImage and observes the LiveData result on the view lifecycle. On a usable
 * result it renders it, stores it in the picture's PicTranslateData and may save the bitmap
 * through the view model; otherwise it puts the fragment into the failure result state. The action
 * reads and writes fragment fields directly (mCurrentMode, currentStatus, mMetadata,
 * mCompleteResult), so the outcome depends on that state both when invoke runs and when the result
 * arrives.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.PictureFormat
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.lormetia.translate.ui.tool.logDebug
import unnamed.Analytics
import unnamed.DeviceUtils
import androidx.lifecycle.Observer
import unnamed.Logger
import unnamed.ImageMetadata

class OcrTranslateForegroundAction(
    private val fragment: CameraFragment,
    private val bitmap: Bitmap,
    private val data: PicTranslateData?,
    private val context: Context,
    private val isLanguageChanged: Boolean?
) {

    operator fun invoke() {
        try {
            // In mode 1004 the request is dropped entirely and only the progress bar is hidden.
            if (fragment.mCurrentMode == 1004) {
                Logger.debug(
                    fragment.TAG,
                    "ocrTranslateForeground不一致 onResourceReady mCurrentMode:${fragment.mCurrentMode}"
                )
                fragment.hideProgressBar()
                return
            }
            // Runs before isVipUser is read by the pro check and by translateImage below.
            fragment.refreshVipState()
            logDebug("开始显示图片11-----------------")
            // The overlay gets the bitmap and its size only when currentStatus is not 100; the
            // same status check guards every render and failure call in the observer.
            if (fragment.currentStatus != 100) {
                fragment.binding?.overlay?.apply {
                    visibility = View.VISIBLE
                }
                fragment.binding?.overlay?.setOcrBitmap(bitmap, 3)
                fragment.binding?.overlay?.setResourceWidthHeight(bitmap.width, bitmap.height)
            }
            // A picture flagged isShowPro for a non-VIP user goes straight to the success result
            // state with no OCR request.
            if (data != null) {
                if (data.isShowPro && !fragment.isVipUser) {
                    fragment.hideProgressBar()
                    fragment.enterResultState(true)
                    return
                }
            }
            logDebug("开始显示图片22-----------------")
            // Fallback order is data, then live data, then a literal; for example, with data null
            // and an empty sourceLiveData the source becomes "auto".
            val sourceLanguage = data?.sourceLanguage ?: (fragment.sourceLiveData.value ?: "auto")
            val targetLanguage = data?.targetLanguage ?: (fragment.targetLiveData.value ?: "en")
            // Built only once: later calls reuse the first metadata even if the bitmap size
            // differs.
            if (fragment.mMetadata == null) {
                fragment.mMetadata = ImageMetadata.Builder()
                    .setWidth(bitmap.width)
                    .setHeight(bitmap.height)
                    .setFacing(Facing.BACK)
                    .setFormat(PictureFormat.JPEG)
                    .setRotation(0)
                    .build()
            }
            Logger.debug(
                fragment.TAG,
                "ocrTranslateForeground ocr start, isVipUser: ${fragment.isVipUser} Language:$sourceLanguage->$targetLanguage"
            )
            // If translateImage returns null, nothing is observed, but the analytics event below
            // is still logged.
            val ocrAdData: LiveData<Result<CompleteResult>>?
            ocrAdData = fragment.translateImage(
                bitmap,
                sourceLanguage,
                targetLanguage,
                fragment.isVipUser
            )
            // viewLifecycleOwner throws when the fragment has no view; in that case the method
            // returns before observing and before logging analytics.
            val lifecycleOwner = try {
                fragment.viewLifecycleOwner
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (lifecycleOwner == null) {
                Logger.debug(fragment.TAG, "ocrTranslateForeground lifecycleOwner == null")
                return
            }
            // Results are delivered while the view lifecycle is active; a result that arrives
            // after the mode has switched to 1004 is ignored.
            ocrAdData?.observe(lifecycleOwner, Observer({ result ->
                Logger.debug(
                    fragment.TAG,
                    "ocrTranslateForeground ocr end isSuccess:${result.isSuccess} mCurrentMode:${fragment.mCurrentMode} $result"
                )
                if (fragment.mCurrentMode != 1004) {
                    // Set on failure too, where getOrNull yields null and clears the previous
                    // result.
                    fragment.mCompleteResult = result.getOrNull()
                    val responseCode = fragment.mCompleteResult?.ocrResult?.code
                    logDebug("---选中的图片执行前台OCR翻译" + responseCode + "----------")
                    if (result.isSuccess) {
                        logDebug("ocrTranslateForeground Success responseCode:" + responseCode)
                        // Stays true unless at least one block has a non-empty translation; for
                        // example, blocks whose translations are null and "" still lead to the
                        // failure branch.
                        var isTranslationNull = true
                        fragment.mCompleteResult?.ocrResult?.hiTextBlock?.forEach { block ->
                            block.translation?.let {
                                if (it.isNotEmpty()) {
                                    isTranslationNull = false
                                }
                            }
                        }
                        if (!isTranslationNull && !DeviceUtils.isTimeoutCode(responseCode)) {     //需要已经识别到文字再取回来
                            logDebug("ocrTranslateForeground Success 开始赋值------data:${data}-----")
                            Logger.debug(
                                fragment.TAG,
                                "ocrTranslateForeground PicTranslateLanguage:$sourceLanguage->$targetLanguage  ${data?.sourceLanguage}->${data?.targetLanguage}"
                            )
                            // Comparing pic tags keeps a late result for a previously selected
                            // picture from being drawn; a null on either side still renders.
                            val requestTag = data?.pic
                            val currentTag = fragment.selectPicTranslate?.pic
                            logDebug("请求结果回来了-requestTag==$requestTag--currentTag==$currentTag--")
                            if (fragment.currentStatus != 100 &&
                                (requestTag == null || currentTag == null || requestTag == currentTag)) {
                                logDebug(
                                    "就是当前展示的渲染翻译节点-----"
                                )
                                fragment.recognitionSuccess(fragment.mCompleteResult)
                                fragment.enterResultState(true)
                            } else {
                                logDebug("已经切换图片了，不渲染翻译节点-----")
                            }
                            // Checked before translateResult is assigned below, so a first result
                            // or a language change triggers the save; a repeat with the same
                            // languages does not.
                            if (data?.translateResult == null || isLanguageChanged == true) {
                                fragment.objectTranslateViewModel.saveBitmapInApp(fragment.mCurrentMode, bitmap, fragment.mCompleteResult, data)
                            }
                            // The translateResult written here is what OcrTranslateShowAction
                            // renders, and clearing isShowPro keeps the pro check from stopping a
                            // later run with this data.
                            data?.sourceLanguage = sourceLanguage
                            data?.targetLanguage = targetLanguage
                            data?.translateResult = fragment.mCompleteResult
                            data?.isShowPro = false
                        }else {
                            // A successful call with only empty translations or a timeout code is
                            // treated like a failed one.
                            logDebug("ocrTranslateForeground $isTranslationNull,$responseCode 翻译结果全为空或者code异常，打入异常态")
                            if (fragment.currentStatus != 100) {
                                fragment.recognitionFailure(
                                    responseCode,
                                    result.exceptionOrNull()
                                )
                                fragment.enterResultState(false)
                            }
                        }
                    } else {
                        logDebug("ocrTranslateForeground OCR翻译失败了------data:${data}-----")
                        if (fragment.currentStatus != 100) {
                            fragment.recognitionFailure(responseCode, result.exceptionOrNull())
                            fragment.enterResultState(false)
                        }
                    }
                }
            }))
            // Logged right after the observer is registered, before any result arrives.
            Analytics.logAuditEvent(
                context, "Trans_start_translate", hashMapOf(
                    "source_language" to sourceLanguage,
                    "target_language" to targetLanguage,
                    "moduleType" to "modulePic",
                    "installId" to fragment.mInstallId
                )
            )
        } catch (e: Exception) {
            // Observer callbacks delivered after invoke returns run outside this try.
            e.printStackTrace()
        }
    }
}
