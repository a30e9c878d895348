/*
 * Reports, by suspending, whether offline speech recognition is available for the given activity's
 * context.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import com.fenrivio.endspeech2text.EndSpeech2TextHelper

internal class EndSpeechServiceCheck(private val activity: GainMoreTimeActivity) {
    suspend fun check(): Boolean = EndSpeech2TextHelper.isOfflineAsrAvailable(activity)
}
