package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar of whole steps (the font sizes Font0..Font5): it reports the step the user lands on.
 */
class SegmentedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var segmentChangeListener: ((Int) -> Unit)? = null

    init {
        max = SEGMENT_COUNT - 1
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) segmentChangeListener?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    fun setCurrentPosition(position: Int) {
        progress = position.coerceIn(0, max)
    }

    fun setOnSegmentChangeListener(listener: (Int) -> Unit) {
        segmentChangeListener = listener
    }

    private companion object {
        const val SEGMENT_COUNT = 6
    }
}
