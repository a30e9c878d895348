/*
 * Logs two analytics events, then builds an `AiAskActivity` intent from the current transcript,
 * the translation and the menu prompt, and launches it through `aiAskLauncher`.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.ai.AiAskActivity

private suspend fun TranscribeActivity.openAiAskFromMenu(
    gone: Boolean,
    content: String,
) {
    EventTracker.logEvent(this, "CO_transcribe_edit")
    EventTracker.logEvent(this, "CO_transcrible_askai_show")
    // A missing view model gives empty strings rather than null.
    val transctibeContent = transcribeViewModel?.currentTranscript().orEmpty()
    val translateContent = transcribeViewModel?.currentTranslation().orEmpty()
    // Mode is 1 when BLE is connected or translation is enabled, otherwise 2; a null view model
    // gives 2.
    val mode = if (transcribeViewModel?.isBleConnected() == true ||
        transcribeViewModel?.isTranslateEnabled() == true
    ) {
        1
    } else {
        2
    }

    // `isTreansctibe` is the inverse of `gone`, while `screen` and `isNormal` are fixed.
    val intent = AiAskActivity.createIntent(
        context = this,
        tfResult = transctibeContent,
        prompt = content,
        translation = translateContent,
        isTreansctibe = !gone,
        screen = 1,
        isNormal = true,
        mode = mode,
    )
    aiAskLauncher.launchSafely(intent)
}
