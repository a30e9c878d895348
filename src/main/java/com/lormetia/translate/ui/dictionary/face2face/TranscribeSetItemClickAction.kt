/*
 * Launches the voice chooser through the activity's launcher, then dismisses the transcribe
 * settings fragment if one is held.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dictionary.transcribe.chooseVoice.VoiceChooseActivity

class TranscribeSetItemClickAction(private val activity: Face2faceActivity) {
    suspend fun run() {
        // The second language tab is given to createIntent before the first, in that order.
        activity.voiceChooseLauncher.launchSafely(VoiceChooseActivity.createIntent(activity, getFace2FaceSecondLanTab(activity), getFace2FaceFirstLanTab(activity)))
        activity.mTranscribeSetFragment?.safeDismiss()
    }
}
