package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger4

class ConverseLinearLayoutManager(context: Context, private val fragment: ConverseFragment) :
    LinearLayoutManager(context, VERTICAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The flag is cleared after one layout pass, so each request is handled once.
        if (fragment.needScrollToBottom) {
            fragment.needScrollToBottom = false
            val position = fragment.mConverseAdapter?.itemCount?.minus(1)
            // A list of one item gives position 0, and empty gives -1; both skip the flag checks.
            if (position != null && position > 0) {
                Logger4.log(fragment.tag(), "scroll to bottom:$position")
                // The first layout after init consumes isInit and skips the scroll; otherwise
                // skipScrollList is consumed once. The scroll runs once this pass has ended, as
                // one asked for inside the pass would wait for another layout.
                if (fragment.isInit) {
                    fragment.isInit = false
                    return
                } else if (fragment.skipScrollList) {
                    fragment.skipScrollList = false
                    return
                }
                postOnAnimation { scrollToPosition(position) }
            }
        }
    }
}
