package unnamed

import android.content.res.Resources

/**
 * Helper object for indicator dimension calculations.
 */
object IndicatorDimens {

    /**
     * Converts density-independent pixels (dp) to pixels (px).
     *
     * @param dp The dp value to convert.
     * @return The equivalent value in pixels.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28px.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Calculates the center X position of an indicator item.
     *
     * @param indicatorOptions Options for the indicator.
     * @param width The width whose half is the offset of the first item.
     * @param index The index of the item.
     * @return The calculated center X position.
     */
    fun calculateCenterX(indicatorOptions: IndicatorOptions, width: Float, index: Int): Float {
        // With width 20, spacing 4 and item width 10, index 2 gives 10 + 14 * 2 = 38.
        return width / 2 + (indicatorOptions.itemSpacing + indicatorOptions.itemWidth) * index
    }

    fun half(value: Float): Float {
        return value / 2
    }
}
