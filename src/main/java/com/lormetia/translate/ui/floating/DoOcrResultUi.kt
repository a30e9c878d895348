/*
 * Applies one OCR result to the box view, checking in order the box state, the timeout code, the
 * request id and whether any text blocks came back. Each failure is tracked with its own errorMsg.
 * Only a current, non-empty result fills resultLayout, using the cropped bitmap.
 */
package com.lormetia.translate.ui.floating

import android.graphics.Bitmap
import android.view.View
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.analysis.EventTracker
import unnamed.DeviceUtils
import unnamed.Logger4

internal class DoOcrResultUi(
    private val result: FloatingBoxResult, private val ocrResult: OcrResult, private val requestId: Long, private val boxBitmap: Bitmap?
) {

    operator fun invoke() {
        if (!result.isBOXState()) {
            EventTracker.track(result.context, "TB_box_translate_fail", mapOf("errorMsg" to "4"))
            Logger4.d(result.TAG, "doOcr isBOXState == false 2")
            result.exit()
            return
        }

        // A timeout calls FloatingManager.sendMessageLight and returns before touching the
        // binding.
        if (DeviceUtils.isTimeoutCode(ocrResult.code)) {
            EventTracker.track(result.context, "TB_box_translate_fail", mapOf("errorMsg" to "3"))
            FloatingManager.sendMessageLight()
            return
        }
        Logger4.d(result.TAG, "doOcr requestId:$requestId,${result.requestId}")
        // A result whose id differs from the latest one set in cropBoxBitmapCallback is stale. It
        // is still counted as a success or a failure but leaves the view alone, for example
        // request 1000 arriving after 1200 was issued.
        if (result.requestId != requestId) {
            if (ocrResult.hiTextBlock.isEmpty()) {
                EventTracker.track(result.context, "TB_box_translate_fail", mapOf("errorMsg" to "2"))
            } else {
                EventTracker.track(result.context, "TB_box_translate_success")
            }
            return
        }

        val binding = result.binding
        binding?.root?.enableDrawRect = true
        binding?.loadingView?.visibility = View.GONE
        binding?.loadingView?.cancelAnimator()
        // Empty text blocks show error 3, with refresh left visible.
        if (ocrResult.hiTextBlock.isEmpty()) {
            EventTracker.track(result.context, "TB_box_translate_fail", mapOf("errorMsg" to "2"))
            binding?.imgRefresh?.visibility = View.VISIBLE
            binding?.resultLayout?.visibility = View.GONE
            result.showError(3)
        } else {
            EventTracker.track(result.context, "TB_box_translate_success")
            binding?.imgRefresh?.visibility = View.VISIBLE
            binding?.resultLayout?.visibility = View.VISIBLE
            binding?.resultLayout?.setOcrResult(CompleteResult(ocrResult), boxBitmap, 5)
        }
    }
}
