/*
 * Forwards every UiState it collects to GrammarFragment.updateState and suspends until that call
 * returns.
 */
package com.lormetia.translate.ui.dictionary.transcribe.grammar

import kotlinx.coroutines.flow.FlowCollector

internal class GrammarStateCollector(private val fragment: GrammarFragment) : FlowCollector<GrammarViewModel.UiState> {
    override suspend fun emit(value: GrammarViewModel.UiState) {
        fragment.updateState(value)
    }
}
