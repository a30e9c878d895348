/*
 * Forwards the first entry of each upstream list downstream, or emits
 * context.getFallbackLanguage() when the list is empty or its first entry is null.
 */
package com.cylerex.translate.lib.middle.language

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

class TranscribeFirstLanTabCollector<T>(private val downstream: FlowCollector<String?>, private val context: Context) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as List<String?>).firstOrNull()?.let {
            downstream.emit(it)
        } ?: downstream.emit(context.getFallbackLanguage())
    }
}
