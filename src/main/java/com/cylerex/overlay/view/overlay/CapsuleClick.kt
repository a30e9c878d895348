/*
 * Handles a tap on the floating capsule by logging it, running the float click handling, and then
 * translating the source text when a check says so.
 */
package com.cylerex.overlay.view.overlay

import android.content.Context
import com.cylerex.overlay.view.logFloatingEvent
import unnamed.Logger

/**
 * 悬浮点击
 */
suspend fun WritingAndTranslatingOverlayView.onCapsuleClick(context: Context) {
    logFloatingEvent(context, "TB_trantype_float_click")

    handleFloatClickSuspend()

    val sourceText = sourceText ?: ""
    val isNeedTranslate = checkTranslateNeeded(sourceText)

    Logger.log(logTag, "capsuleBinding onclick isNeedTranslate:$isNeedTranslate  sourceText:${this@onCapsuleClick.sourceText}")

    // Only a check result of exactly 1 starts translation.
    if (isNeedTranslate == 1) {
        val content = this@onCapsuleClick.sourceText?:""
        translateText(content)
    }
}
