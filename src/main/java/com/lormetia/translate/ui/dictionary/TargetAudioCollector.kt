/*
 * Collects Text2AudioInfo values from a flow and stores each one's audioUri in the activity's
 * targetTtsUri. Every emit overwrites the field, so the last emitted value is the one kept.
 */
package com.lormetia.translate.ui.dictionary

import com.lormetia.translate.tts.Text2AudioInfo
import kotlinx.coroutines.flow.FlowCollector

class TargetAudioCollector(
    private val activity: DictionaryTranslateResultActivity
) : FlowCollector<com.lormetia.translate.tts.Text2AudioInfo> {
    override suspend fun emit(value: com.lormetia.translate.tts.Text2AudioInfo) {
        updateTargetAudio(value)
    }
    
    /**
     * Can be called directly as well as through emit, with the same overwrite effect.
     */
    suspend fun updateTargetAudio(audioInfo: com.lormetia.translate.tts.Text2AudioInfo) {
        activity.targetTtsUri = audioInfo.audioUri
    }
}
