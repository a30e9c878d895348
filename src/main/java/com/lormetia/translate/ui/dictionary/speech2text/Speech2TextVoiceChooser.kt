/*
 * Opens the voice chooser through the activity's launcher for the current dictionary language
 * pair, then dismisses the transcribe settings fragment if one exists.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity

suspend fun Speech2TextActivity.launchVoiceChooser() {
    // Both language tabs are read from the activity each time this runs, so the chooser reflects
    // the current selection.
    voiceChooseLauncher.launchSafely(
        VoiceChooseActivity.createIntent(
            this, getDictionaryFirstLanTab(this), getDictionarySecondLanTab(this)
        )
    )
    mTranscribeSetFragment?.safeDismiss()
}
