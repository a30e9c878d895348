/*
 * Holds fixed padding as start, top, end and bottom, and answers Compose's padding queries by
 * mapping start and end to left and right according to layout direction. Instances are compared by
 * value.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class PaddingValuesImpl(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp
) : PaddingValues {

    init {
        // Any negative side makes require throw IllegalArgumentException, and so does a NaN side,
        // because NaN >= 0f is false.
        require(start.value >= 0f &&
                top.value >= 0f &&
                end.value >= 0f &&
                bottom.value >= 0f
        ) {
            "Padding must be non-negative"
        }
    }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        // In Ltr, start is left. In Rtl, a start of 4.dp and an end of 8.dp give a left padding of
        // 8.dp.
        return if (layoutDirection == LayoutDirection.Ltr) start else end
    }

    override fun calculateTopPadding() = top

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return if (layoutDirection == LayoutDirection.Ltr) end else start
    }

    override fun calculateBottomPadding() = bottom

    override fun equals(other: Any?) = other is PaddingValuesImpl &&
            start == other.start &&
            top == other.top &&
            end == other.end &&
            bottom == other.bottom

    /**
     * Folds the four sides with 31 as the multiplier, over the same fields equals compares, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString() =
        "PaddingValues(start=$start, top=$top, end=$end, bottom=$bottom)"
}
