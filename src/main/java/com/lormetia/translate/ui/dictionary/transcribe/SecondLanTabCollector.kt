/*
 * A flow collector that logs each emitted second-language tab label and then writes it into the
 * view model's second-language LiveData, replacing any previous value.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger

class SecondLanTabCollector(private val model: TranscribeViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        setSecondLanText(value)
    }

    suspend fun setSecondLanText(it: String?) {
        Logger.d("TranscribeViewModel", "getTranscribeSecondLanTabFlow it:$it")
        // A null emission becomes an empty label here.
        model.secondLanLiveData().value = it.orEmpty()
    }
}
