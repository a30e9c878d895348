/*
 * Crops the captured screen bitmap around a selected point and starts dictionary OCR on it, but
 * only while that point is still the overlay's latest selection. After the crop callback, one
 * coroutine resets the result UI on the main thread and another runs the OCR on the IO dispatcher.
 */
package com.cylerex.overlay.view.overlay

import com.cylerex.inner.overlay.language.getSourceLanguage
import com.cylerex.inner.overlay.language.getTargetLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger

internal class LookUpResultOverlayViewOcrDictionaryTranslate(
    private val overlay: LookUpResultOverlayView,
    private val cx: Int,
    private val cy: Int
) {

    suspend fun run() {
        // A newer selection has replaced this one, so this request is dropped.
        if (cx != overlay.lastX || cy != overlay.lastY) {
            Logger.log(overlay.TAG, "ocrDictionaryTranslate start 选中位置发生改变 current:$cx,$cy last:${overlay.lastX},${overlay.lastY}")
            return
        }
        val from = overlay.context.getSourceLanguage()
        val to = overlay.context.getTargetLanguage()
        try {
            // A true result aborts without calling failLookUp.
            if (overlay.checkLookupBitmap()) {
                Logger.log(overlay.TAG, "ocrDictionaryTranslate 无效录屏图片 bm=${overlay.lookupBitmap}")
                return
            }
            // A null bitmap yields 0 here, so it always fails the size check below.
            val cw = overlay.lookupBitmap?.width ?: 0
            val ch = overlay.lookupBitmap?.height ?: 0
            if (cw < overlay.lookupCutBitmapWidth || ch < overlay.lookupCutBitmapHeight) {
                Logger.log(overlay.TAG, "ocrDictionaryTranslate 图片无效 $cw,$ch ${overlay.lookupCutBitmapWidth},${overlay.lookupCutBitmapHeight}")
                return
            }
            overlay.createBitmap(overlay.lookupBitmap!!, cx, cy) { bitmap, lookupX, lookupY, lookupWidth, lookupHeight ->
                overlay.mainScope.launch(Dispatchers.Main) {
                    overlay.updateContentViewImpl(cx, cy)
                    overlay.binding.tvResult.text = ""
                    overlay.updateLoadingUI(true)
                    overlay.setImageBitmap(bitmap, cx, cy, lookupX, lookupY)
                }
                overlay.mainScope.launch(Dispatchers.IO) {
                    overlay.ocrFirebase(cx, cy, lookupX, lookupY, bitmap, from, to)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(overlay.TAG, "ocrDictionaryTranslate Exception $from->$to  current:$cx,$cy last:${overlay.lastX},${overlay.lastY} ${e.message} ")
            overlay.failLookUp(cx, cy)
        }
    }
}
