/*
 * Takes a screen capture for the selection box, updates the box UI, then hands the capture to
 * result.realBitmap, whose callback crops the box region and starts OCR. Both steps run in one
 * Main coroutine: first the UI, then cropBox. The task owns the input bitmap and frees it in
 * cropBox's finally block, which also calls MediaProjectionService.recycleBitmap. The callback
 * frees the bitmap it receives.
 */
package com.lormetia.translate.ui.floating

import android.graphics.Bitmap
import com.cylerex.inner.media.projection.MediaProjectionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BitmapUtils
import unnamed.Logger4

internal class CropBoxBitmapTask(private val bitmap: Bitmap?, private val result: FloatingBoxResult) {

    operator fun invoke(scope: CoroutineScope) {
        // The UI update runs on Main before the checks below, which recycle the bitmap, so it
        // still sees a usable bitmap. It re-reads the bitmap and box state itself.
        scope.launch(Dispatchers.Main) {
            CropBoxBitmapUi(result, bitmap).invoke()
            cropBox()
        }
    }

    /**
     * A null or already recycled bitmap returns early with nothing to free, but the finally block
     * still runs MediaProjectionService.recycleBitmap.
     */
    private fun cropBox() {
        try {
            val boxBitmap = bitmap
            // 判断 无效图片
            if (boxBitmap == null || boxBitmap.isRecycled) {
                Logger4.d(result.TAG, "cropBoxBitmap 无效图片 return $bitmap")
                return
            }

            // 判断 框选状态
            if (!result.isBOXState()) {
                Logger4.d(result.TAG, "cropBoxBitmap isBOXState == false 2")
                if (!boxBitmap.isRecycled) {
                    boxBitmap.recycle()
                }
                result.exit()
                return
            }
            result.realBitmap(boxBitmap) { bitmap, api -> cropBoxBitmapCallback(result, bitmap, api) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including after realBitmap returns. The isRecycled check avoids
            // a second recycle after the early exit above.
            val boxBitmap = bitmap
            if (boxBitmap != null && !boxBitmap.isRecycled) {
                boxBitmap.recycle()
            }
            MediaProjectionService.recycleBitmap()
        }
    }

    companion object {

        private fun cropBoxBitmapCallback(result: FloatingBoxResult, bitmap: Bitmap, API: Long) {
            try {
                // The crop is the box minus BOX_PADDING on each side, centred on the box centre.
                // For example, left 100, right 500 and padding 10 give a width of 380 and an xc of
                // 300.
                val width: Int = result.boxRight - result.boxLeft - result.BOX_PADDING * 2
                val height: Int = result.boxBottom - result.boxTop - result.BOX_PADDING * 2
                val xc = (result.boxRight + result.boxLeft)/2f
                val yc = (result.boxBottom + result.boxTop)/2f
                Logger4.d(result.TAG, "cropBoxBitmap 切图位置 $width,$height $xc,$yc")
                val boxBitmap = BitmapUtils.crop(bitmap, width, height, xc, yc, 0f)
                // The new requestId is stored before doOcr so that DoOcrResultUi can drop results
                // from earlier requests whose id no longer matches.
                result.requestId = System.currentTimeMillis()
                result.doOcr(result.requestId, width, height, boxBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
    }
}
