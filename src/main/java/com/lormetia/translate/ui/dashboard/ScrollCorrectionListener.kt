/*
 * A one-shot global layout listener: on the recycler view's next layout pass it scrolls back to a
 * saved position and shows the loading view, but only while the activity still flags a pending
 * scroll correction. Both branches unregister it on its first callback, so each registration reads
 * the flag exactly once.
 */
package com.lormetia.translate.ui.dashboard

import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager

import unnamed.Logger2

class ScrollCorrectionListener(
    private val activity: IntelligenceAgentActivity,
    private val taskId: String,
    private val layoutManager: LinearLayoutManager,
    private val beforeLastPosition: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (activity.isWaitingForScrollCorrection) {
            // Clearing the flag first means any other listener still registered takes the else
            // branch and only detaches itself.
            activity.isWaitingForScrollCorrection = false
            activity.binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

            Logger2.log(
                "IntelligenceAgentPage",
                "Case 3 onGlobalLayout: Executing scroll correction for taskId=" + taskId
            )
            // Offset 0 places the item at beforeLastPosition flush against the list's start edge.
            layoutManager.scrollToPositionWithOffset(beforeLastPosition, 0)
            activity.binding?.loadingView?.visibility = View.VISIBLE
        } else {
            Logger2.log(
                "IntelligenceAgentPage",
                "Case 3 onGlobalLayout: isWaitingForScrollCorrection is false, removing listener."
            )
            activity.binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }
}
