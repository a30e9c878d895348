/*
 * Suspending routine that starts a screenshot parse for the floating container, optionally loading
 * an OCR overlay first. It sets the partial-translate language pair from the context's source and
 * target languages and logs analytics events, adding a second event for paid source languages.
 * When loading was requested, the outcome depends on whether the loading overlay is still showing
 * and on whether the parse started. If it started, text detection runs; found text triggers
 * accessibility node detection, while no text restores the OCR state. The screenshot is finished
 * and the parse cancelled only when the overlay may be removed.
 */
package com.cylerex.overlay.view

import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.tools.logEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LanguageSupport
import unnamed.Logger

class StartScreenshotTask(
    private val needOcrLoading: Boolean,
    private val container: FloatingContainer,
    private val cx: Int,
    private val cy: Int,
) {

    suspend fun run() {
        // Captured before overlay loading, so finishScreenshot measures from the very start.
        val startTime = System.currentTimeMillis()

        if (needOcrLoading) {
            withContext(Dispatchers.Default) {
                loadOcrOverlay(container, cx, cy)
            }
        }

        val sourceLanguage: String = getSourceLanguage(container.context)
        val targetLanguage: String = getTargetLanguage(container.context)
        GlobalTranslateApi.setPartTranslateLanguageTag(sourceLanguage, targetLanguage)
        Logger.log("FloatingContainer-Overlay", "startScreenshot language:$sourceLanguage,$targetLanguage")

        val paidLanguage = LanguageSupport.isPaidLanguage(sourceLanguage)
        logEvent(container.context, "OCR_translate", mapOf("moduleType" to "module_overlay_text", "source_language" to sourceLanguage))
        if (paidLanguage) {
            logEvent(container.context, "OCR_translate_pay", mapOf("moduleType" to "module_overlay_text", "source_language" to sourceLanguage))
        }

        // The result is nullable, and a null binder yields null here.
        val flag = container.mediaProjectionBinder?.startScreenshotParse(603)
        Logger.log("FloatingContainer-Overlay", "startScreenshot flag:$flag,$needOcrLoading")

        // Without loading, the routine ends here and never finishes or cancels the parse.
        if (!needOcrLoading) {
            return
        }
        Logger.log("FloatingContainer-Overlay", "startScreenshot detectNodeByAccessibility")
        val flagRemoveOcrLoading: Boolean
        // An overlay that is no longer showing allows removal, whatever the parse flag is.
        if (!container.ocrLoadingOverlayView.isShowing()) {
            flagRemoveOcrLoading = true
        } else {
            // Both null and false fall to the restore branch.
            if (flag == true) {
                val ocrView = container.recognizerView
                val width = ocrView.measuredWidth
                val height = ocrView.measuredHeight
                // Example: a measured view of 300x600 gives x=200 and y=400, which are passed with
                // cx and cy.
                val x = width * 2 / 3
                val y = height * 2 / 3
                val result = container.mediaProjectionBinder?.detectText(cx, cy, x, y)
                Logger.log("FloatingContainer-Overlay", "startScreenshot ocr end text:${result?.text} rect:${result?.rect}")
                if (!result?.text.isNullOrEmpty()) {
                    container.detectNodeByAccessibility(container.lastDetectMoveX, container.lastDetectMoveY, true)
                    flagRemoveOcrLoading = true
                } else {
                    withContext(Dispatchers.Default) { container.restoreOcrState() }
                    flagRemoveOcrLoading = false
                }
            } else {
                withContext(Dispatchers.Default) {
                    container.restoreOcrState()
                }
                flagRemoveOcrLoading = false
            }
        }
        Logger.log("FloatingContainer-Overlay", "startScreenshot flagRemoveOcrLoading:$flagRemoveOcrLoading")

        if (flagRemoveOcrLoading) {
            withContext(Dispatchers.Default) {
                container.finishScreenshot(startTime)
                container.mediaProjectionBinder?.cancelScreenshotParse()
            }
        }
    }


}
