package com.lormetia.translate.lib.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of round dots, one a page, the current page's dot in the selected colour; each dot is an
 * item of an [IndicatorAdapter].
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** One dot: its diameter in pixels and its colours. */
    data class Config2(val size: Float, val selectedColor: Int, val normalColor: Int)

    private val dotSize = 6 * resources.displayMetrics.density
    private val spacing = (4 * resources.displayMetrics.density).toInt()
    private var indicatorAdapter = IndicatorAdapter(context)

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        overScrollMode = OVER_SCROLL_NEVER
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.set(spacing / 2, 0, spacing / 2, 0)
            }
        })
        adapter = indicatorAdapter
    }

    /** Shows count dots; the adapter only appends, so a new count gets a new adapter. */
    fun setIndicatorCount(count: Int) {
        val position = indicatorAdapter.currentPosition
        indicatorAdapter = IndicatorAdapter(context).also {
            it.currentPosition = position
            it.updateItems(List(count) { Config2(dotSize, SELECTED_COLOR, NORMAL_COLOR) })
        }
        adapter = indicatorAdapter
    }

    fun setCurrentPosition(position: Int) {
        indicatorAdapter.currentPosition = position
        indicatorAdapter.notifyDataSetChanged()
    }

    private companion object {
        const val SELECTED_COLOR = 0xFF0066FF.toInt()
        const val NORMAL_COLOR = 0x4D0066FF
    }
}
