/*
 * A flow collector that writes each emitted Boolean through HiSPUtil under the key isHighAccuracy;
 * the companion instance is a shared collector that holds no state.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil
import kotlinx.coroutines.flow.FlowCollector

class HighAccuracyCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        saveHighAccuracy(value)
    }

    suspend fun saveHighAccuracy(it: Boolean) {
        HiSPUtil.putBoolean("isHighAccuracy", it)
    }

    companion object {
        val instance = HighAccuracyCollector()
    }
}
