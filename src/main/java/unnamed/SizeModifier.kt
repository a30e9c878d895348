/*
 * Layout modifier node that gives its child a default minimum size. A specified width or height
 * replaces the incoming minimum only when that minimum is zero, and is clamped between 0 and the
 * incoming maximum. Maximum constraints pass through unchanged, and the child is placed at the
 * origin with its own measured size. The intrinsic measurements report at least the specified
 * dimension, with a NaN dimension meaning unspecified and counting as 0.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Modifier node that uses [width] and [height] as the minimum size when they are specified
 * and the incoming minimum is zero.
 */
internal class SizeModifier(var width: Dp, var height: Dp) :
    LayoutModifierNode,
    Modifier.Node() {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example: width 48.dp at density 2 with minWidth 0 and maxWidth 80 gives minWidth 96,
        // clamped to 80; if the parent already set minWidth 10, 10 is kept.
        val wrappedConstraints = Constraints(
            minWidth = if (width.value.isNaN() || constraints.minWidth != 0) {
                constraints.minWidth
            } else {
                // coerceAtLeast(0) turns a negative dp into 0 before the clamp to the maximum.
                width.roundToPx().coerceAtLeast(0).coerceAtMost(constraints.maxWidth)
            },
            minHeight = if (height.value.isNaN() || constraints.minHeight != 0) {
                constraints.minHeight
            } else {
                height.roundToPx().coerceAtLeast(0).coerceAtMost(constraints.maxHeight)
            },
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight
        )
        val placeable = measurable.measure(wrappedConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val originalWidth = measurable.minIntrinsicWidth(height)
        // Unlike measure, the intrinsics neither clamp to a maximum nor check whether a minimum
        // was already set: 48.dp at density 2 against a child intrinsic of 30 reports 96.
        val wrappedWidth = if (!width.value.isNaN()) {
            width.roundToPx()
        } else {
            0
        }
        return if (originalWidth < wrappedWidth) wrappedWidth else originalWidth
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val originalWidth = measurable.maxIntrinsicWidth(height)
        val wrappedWidth = if (!width.value.isNaN()) {
            width.roundToPx()
        } else {
            0
        }
        return if (originalWidth < wrappedWidth) wrappedWidth else originalWidth
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val originalHeight = measurable.minIntrinsicHeight(width)
        // Same rule as for width: a NaN height adds nothing, and the child's value wins whenever
        // it is larger.
        val wrappedHeight = if (!height.value.isNaN()) height.roundToPx() else 0
        return if (originalHeight < wrappedHeight) wrappedHeight else originalHeight
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val originalHeight = measurable.maxIntrinsicHeight(width)
        val wrappedHeight = if (!height.value.isNaN()) height.roundToPx() else 0
        return if (originalHeight < wrappedHeight) wrappedHeight else originalHeight
    }
}
