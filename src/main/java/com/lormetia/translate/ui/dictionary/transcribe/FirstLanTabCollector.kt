/*
 * A flow collector that logs each emitted second-language tab label... wait
 */
package com.lormetia.translate.ui.dictionary.transcribe

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger

class FirstLanTabCollector(private val model: TranscribeViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        setFirstLanText(value)
    }

    suspend fun setFirstLanText(it: String?) {
        Logger.d("TranscribeViewModel", "getTranscribeFirstLanTabFlow it:$it")
        // A null emission becomes an empty label here.
        model.firstLanLiveData().value = it.orEmpty()
    }
}
