/*
 * Measures the child with unbounded height and reports a height clamped to the incoming maximum.
 * It then updates the scroller from the cursor rectangle and places the child shifted up by the
 * scroller's offset.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.getCursorRectInScroller
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

data class VerticalScrollLayoutModifier(
    val scrollerPosition: TextFieldScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutData?
) : IntrinsicMeasureScope {
    override fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Lifting the height cap lets content taller than the viewport be measured at full size
        // for scrolling.
        val measured = measurable.measure(constraints.copy(maxHeight = Integer.MAX_VALUE))
        // Example: content 500 tall with a maximum of 200 lays out 200 tall, and shorter content
        // keeps its own height.
        val min = Math.min(measured.height, constraints.maxHeight)
        return measureScope.layout(measured.width, min) {
            layoutVerticalScroll(this@VerticalScrollLayoutModifier, measured, min, this)
        }
    }

    companion object {
        private fun layoutVerticalScroll(
            modifier: VerticalScrollLayoutModifier,
            placeable: Placeable,
            height: Int,
            scope: Placeable.PlacementScope
        ) {
            val cursorOffset = modifier.cursorOffset
            val transformedText = modifier.transformedText
            val layoutResult: TextLayoutData? = modifier.textLayoutResultProvider()

            val cursorRect: LayoutCoordinatesResult = scope.getCursorRectInScroller(
                cursorOffset,
                transformedText,
                if (layoutResult != null) layoutResult.value else null,
                false,
                placeable.width
            )
            // The update runs before the offset is read below, so placement reflects the current
            // cursor. It receives the viewport height and the full content height.
            modifier.scrollerPosition.update(Orientation.Vertical, cursorRect, height, placeable.height)
            with(scope) {
                // The offset is negated to move content upward and rounded to whole pixels.
                placeable.placeRelative(0, Math.round(-modifier.scrollerPosition.offset))
            }
        }
    }
}
