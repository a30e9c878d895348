/*
 * Saves the earphone audio on/off choice under the activity's preference key with a suspending
 * write.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil

private suspend fun saveEarphoneAudioOpen(open: Boolean) {
    HiSPUtil.putBooleanSuspend(TranscribeActivity.KEY_EARPHONE_AUDIO_OPEN, open)
}
