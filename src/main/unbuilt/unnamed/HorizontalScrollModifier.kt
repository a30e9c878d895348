/*
 * Layout modifier that lets text content be measured wider than the field and then shifts it
 * horizontally. measure drops the width bound when the content's maximum intrinsic width does not
 * fit, and caps the reported width at the incoming maxWidth. Placement passes the cursor offset,
 * transformed text, current layout result and an RTL flag to TextFieldScrollKt.ua, feeds that
 * result and the width to scrollerPosition.uo, then offsets the content by the negated, rounded
 * scrollerPosition.uh(). equals and hashCode cover all four constructor properties.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollKt
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min
import kotlin.math.roundToInt

private class HorizontalScrollModifier(
    private val scrollerPosition: androidx.compose.foundation.text.uh,
    private val cursorOffset: Int,
    private val transformedText: TransformedText,
    private val textLayoutResultProvider: () -> TextLayoutResultProxy?
) : LayoutModifier {
    override fun androidx.compose.ui.layout.ui.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Intrinsic 300 against maxWidth 200 gives Int.MAX_VALUE for maxWidth; intrinsic 150 keeps
        // the constraints; exactly 200 also unbounds them, because the test is strict.
        val textFieldConstraints = if (measurable.maxIntrinsicWidth(constraints.maxHeight) < constraints.maxWidth) {
            constraints
        } else constraints.copy(maxWidth = Int.MAX_VALUE)
        val placeable = measurable.measure(textFieldConstraints)
        // Capping at maxWidth keeps the reported size inside the constraints even when content was
        // measured unbounded.
        val layoutResultWidth = min(placeable.e0(), constraints.maxWidth)
        return m0(layoutResultWidth, placeable.T()) {
            placeScrolledText(this@measure, placeable, layoutResultWidth)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollModifier) return false

        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        // Function values compare by identity, so a new provider lambda makes the modifiers
        // unequal.
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset.hashCode()
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizontalScrollLayoutModifier(" +
            "scrollerPosition=$scrollerPosition, " +
            "cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, " +
            "textLayoutResultProvider=$textLayoutResultProvider" +
            ")"
    }

    private fun androidx.compose.ui.layout.un.ua.placeScrolledText(
        measureScope: androidx.compose.ui.layout.ui,
        placeable: androidx.compose.ui.layout.un,
        width: Int
    ) {
        val cursorRect = TextFieldScrollKt.ua(
            this,
            cursorOffset,
            transformedText,
            textLayoutResultProvider()?.value,
            measureScope.layoutDirection == LayoutDirection.Rtl,
            placeable.e0()
        )

        // Runs before uh() is read for the placement offset below.
        scrollerPosition.uo(
            Orientation.Horizontal,
            cursorRect,
            width,
            placeable.e0()
        )

        // horizontal > 0 scrolling to the right (text offset to left, negative)
        placeable.n((-scrollerPosition.uh()).roundToInt(), 0)
    }
}
