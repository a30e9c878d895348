/*
 * A flow collector that writes each emitted Boolean through HiSPUtil under the key isSpeakerOpen;
 * the companion instance is a shared collector that holds no state.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.flow.FlowCollector

class SpeakerOpenCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        saveSpeakerOpen(value)
    }

    suspend fun saveSpeakerOpen(it: Boolean) {
        HiSPUtil.putBoolean("isSpeakerOpen", it)
    }

    companion object {
        val instance = SpeakerOpenCollector()
    }
}
