/*
 * Collects conversation history events and, for each one, either redraws the adapter row whose
 * history parent id matches the event or, when no row matches, asks the history view model to
 * reload.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConverseHistoryEvent

internal class HistoryCollector(
    private val fragment: TranscribeCallFragment
) : FlowCollector<ConverseHistoryEvent> {

    override suspend fun emit(value: ConverseHistoryEvent) {
        emitHistory(value)
    }

    private fun emitHistory(parent: ConverseHistoryEvent) {
        val model = fragment.voipHistoryViewModel
        // A missing view model gives -1, so the reload branch runs, and it then does nothing
        // because its receiver is null.
        val position = if (model != null) {
            model.indexOfFirst(fragment.mConverseAdapter?.currentList) { item ->
                matchesParentId(parent, item)
            }
        } else -1

        // A found row is redrawn in place; otherwise the whole list is reinitialized with the
        // fragment's context.
        if (position >= 0) {
            fragment.mConverseAdapter?.notifyItemChanged(position)
        } else fragment.voipHistoryViewModel?.init(
            fragment.context, null, true, true
        )
    }

    private fun matchesParentId(
        parent: ConverseHistoryEvent,
        item: ConverseFragmentListData
    ) = item.data?.history?.parentId == parent.parentId()
}
