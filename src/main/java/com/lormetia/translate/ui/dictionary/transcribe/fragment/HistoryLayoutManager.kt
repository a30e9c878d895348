package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger4

class HistoryLayoutManager(
    context: Context,
    private val fragment: TranscribeCallFragment
) : LinearLayoutManager(context, VERTICAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (fragment.needScrollToBottom) {
            // The flag is cleared before anything else, so the work below runs once per request
            // rather than after every later layout pass.
            fragment.needScrollToBottom = false
            // A null adapter gives -1. Since the check below needs an index above 0, a list with a
            // single item is also skipped: one item gives index 0.
            val index = fragment.mConverseAdapter?.itemCount?.minus(1) ?: -1
            if (index > 0) {
                Logger4.log(fragment.tag(), "scroll to bottom:$index")
                // The first pass after init only clears isInit. Later passes clear skipScrollList
                // when it is set, and otherwise scroll to the last item once this pass has ended (a
                // scroll asked for inside the pass would wait for another layout).
                if (fragment.isInit) {
                    fragment.isInit = false
                } else {
                    if (fragment.skipScrollList) {
                        fragment.skipScrollList = false
                    } else {
                        postOnAnimation { scrollToPosition(index) }
                    }
                }
            }
        }
    }

}
