/*
 * Switches transcription to offline mode for a chosen source language, then restarts into the
 * transcribe screen. When the offline model for lcSrcLanguage is already downloaded, it turns on
 * the offline flag and stores the new source language in preferences, moving the old source into
 * the target slot if the two would clash; without the model, preferences stay untouched. Building
 * and launching the transcribe intent, recording the exit reason and finishing then run on the
 * main thread in either case.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import android.content.Intent
import android.view.View
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.cylerex.translate.lib.middle.language.getLcSrcLanguage
import com.cylerex.translate.lib.middle.language.getLcTargetLanguage
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.global.asr.SpeechState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.TranscribeIntentFactory

internal class OfflineLanguageSetup(
    private val activity: GainMoreTimeActivity,
    private val lcSrcLanguage: String,
    private val view: View,
    private val title: String,
    private val subTitle: String,
    private val hostActivity: GainMoreTimeActivity,
) {
    suspend fun run() {
        if (EndSpeech2TextHelper.isModelDownloaded(activity, lcSrcLanguage)) {
            HiSPUtil.putBoolean("offlineModeIsOpen", true)
            // originalTargetLanguage takes the current source and originalSrcLanguage the current
            // target, with the names as they stand.
            val originalTargetLanguage = getLcSrcLanguage(activity)
            val originalSrcLanguage = getLcTargetLanguage(activity)
            // Keep source and target from ending up as the same language
            if (originalSrcLanguage == lcSrcLanguage) {
                // Example: source en, target fr, choosing fr stores target en, then source fr,
                // giving fr to en.
                HiSPUtil.putString("lcTargetLanguage", originalTargetLanguage)
            }
            HiSPUtil.putString("lcSrcLanguage", lcSrcLanguage)
        }
        withContext(Dispatchers.Main) {
            TranscribeIntentFactory.create(
                view.context,
                "",
                title,
                subTitle,
                SpeechState.BusyState
            )?.apply {
                // The flags clear the existing task so the transcribe screen starts alone; a null
                // intent skips launching, but the activity still finishes.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                hostActivity.launchSafely(this)
            }
            hostActivity.exitFrom = GainMoreTimeActivity.ExitReason.SelectOfflineLanguage
            hostActivity.finish()
        }
    }
}
