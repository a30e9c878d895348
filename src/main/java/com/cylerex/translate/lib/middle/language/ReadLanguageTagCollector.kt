/*
 * Casts each upstream value to a nullable String, turns it into a list with parseLanguageTags and
 * forwards that list downstream.
 */
package com.cylerex.translate.lib.middle.language

import kotlinx.coroutines.flow.FlowCollector

class ReadLanguageTagCollector<T>(private val downstream: FlowCollector<List<String?>?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        parseLanguageTags(value as String?).let { downstream.emit(it) }
    }
}
