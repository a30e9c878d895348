/*
 * Opens the voice choice screen with the dictionary's first and second language tabs, then closes
 * the transcribe settings fragment.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity

suspend fun TranscribeActivity.onVoiceChooseClick() {
    voiceChooseLauncher?.launchSafely(
        VoiceChooseActivity.createIntent(
            this,
            getDictionaryFirstLanTab(this),
            getDictionarySecondLanTab(this)
        )
    )

    // This still runs when voiceChooseLauncher is null, so the fragment closes even if nothing was
    // launched.
    mTranscribeSetFragment?.safeDismiss()
}
