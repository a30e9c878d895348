/*
 * A GestureDetector that sends each raw touch event to the adapter's onTouchCallback, when one is
 * set, before running normal gesture detection with the given listener.
 */
package com.lormetia.translate.ui.dictionary.transcribe.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class TranscribeGestureDetector(
    detectorListener: TranscribeGestureListener,
    private val adapter: TranscribeAdapter,
    context: Context
) : GestureDetector(context, detectorListener) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        adapter.onTouchCallback?.invoke(ev)
        return super.onTouchEvent(ev)
    }
}
