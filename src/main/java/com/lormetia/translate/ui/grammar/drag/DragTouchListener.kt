package com.lormetia.translate.ui.grammar.drag

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Once [startDragSelection] was called (on a long press), moving the finger over the list selects
 * the items between the pressed one and the one under the finger, until the finger is lifted.
 */
class DragTouchListener : RecyclerView.OnItemTouchListener {

    private var processor: DragSelectionProcessor? = null
    private var active = false
    private var start = RecyclerView.NO_POSITION
    private var lastStart = RecyclerView.NO_POSITION
    private var lastEnd = RecyclerView.NO_POSITION

    fun withProcessor(processor: DragSelectionProcessor): DragTouchListener = apply { this.processor = processor }

    fun startDragSelection(position: Int) {
        active = true
        start = position
        lastStart = position
        lastEnd = position
        processor?.onSelectionStarted(position)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!active) return false
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            active = false
            return false
        }
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) update(position)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> active = false
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun update(position: Int) {
        val newStart = min(start, position)
        val newEnd = max(start, position)
        if (newStart == lastStart && newEnd == lastEnd) return
        val processor = processor ?: return
        // Items the drag has left are deselected before the current range is selected.
        if (lastStart < newStart) processor.onSelectionChanged(lastStart, newStart - 1, false)
        if (lastEnd > newEnd) processor.onSelectionChanged(newEnd + 1, lastEnd, false)
        processor.onSelectionChanged(newStart, newEnd, true)
        lastStart = newStart
        lastEnd = newEnd
    }
}
