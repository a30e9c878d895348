/*
 * Collects history events from a flow and refreshes the ConverseFragment list. It redraws the row
 * whose history parentId matches the event, and otherwise reinitialises the view model.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import unnamed.ConverseHistoryEvent
import kotlinx.coroutines.flow.FlowCollector

class ConverseHistoryCollector<T: ConverseHistoryEvent>(private val fragment: ConverseFragment):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectHistoryChange(value)
    }

    suspend fun collectHistoryChange(historyEvent: ConverseHistoryEvent) {
        val model = fragment.converseViewModel
        val adapter = fragment.mConverseAdapter
        // Searches the adapter's current list for the first item whose history parentId equals the
        // event's; a null view model falls back to -1 through the elvis.
        val dataListIndex = model?.indexOfFirst(adapter?.currentList) {
            if (it.data?.history?.parentId == historyEvent.parentId()) {
                return@indexOfFirst true
            }
            false
        } ?:-1
        if (dataListIndex >= 0) {
            // Only that row is rebound, and the list itself is kept.
            adapter?.notifyItemChanged(dataListIndex)
        } else {
            // The changed item is not in the current list, so reload it
            model?.init(fragment.getContext(), isFromConversation = false)
        }
    }

}
