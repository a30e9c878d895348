/*
 * Shows the voice choose tips guide on the floating view's content, passing its context, view and
 * true.
 */
package com.lormetia.translate.ui.dictionary.transcribe.Float

import com.lormetia.translate.ui.dictionary.transcribe.GuideManager
import unnamed.TranscriberFloatViews

private suspend fun TranscriberFloatViews.showChooseTips() {
    GuideManager.showVoiceChooseTips(content.context, content, true)
}
