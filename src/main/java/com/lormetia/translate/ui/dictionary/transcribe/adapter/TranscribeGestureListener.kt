/*
 * Turns single taps into adapter actions by looking up the tapped history in touchDownHistoryMap,
 * keyed by the event's down time.
 */
package com.lormetia.translate.ui.dictionary.transcribe.adapter

import android.view.GestureDetector
import android.view.MotionEvent

class TranscribeGestureListener(
    private val adapter: TranscribeAdapter
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        adapter.touchDownHistoryMap[e.downTime]?.let {
            adapter.onActionCallback?.invoke(it, 123, null)
        }
        // The map is cleared after every single tap, matched or not, so entries never carry over
        // to later taps.
        adapter.touchDownHistoryMap.clear()
        return true
    }
}
