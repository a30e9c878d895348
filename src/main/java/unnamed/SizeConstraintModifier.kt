/*
 * This Compose layout node keeps its child between configured minimum and maximum Dp sizes.
 * computeConstraints converts the four Dp values into pixel Constraints for the current density,
 * and every measure and intrinsic method starts from that result. In measure, with enforceFixed
 * set, the node's constraints are clamped into the incoming ones. Otherwise each bound set to NaN
 * comes from the incoming constraints and the others from the node itself. Intrinsic queries
 * return the fixed size when the node fixes that axis; otherwise they ask the child and clamp its
 * answer into the node's range.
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/**
 * Layout node that restricts its child to the configured minimum and maximum sizes.
 * Unspecified (NaN) sizes are left to the incoming constraints.
 */
internal class SizeConstraintModifier(
    var minWidth: Dp,
    var minHeight: Dp,
    var maxWidth: Dp,
    var maxHeight: Dp,
    var enforceFixed: Boolean
) : Modifier.Node(), LayoutModifierNode {

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val constraints = computeConstraints(this)
        // A fixed width means min equals max, so the child is not queried. For example, minWidth =
        // maxWidth = 48.dp at density 2 returns 96.
        if (constraints.hasFixedWidth) {
            return constraints.maxWidth
        }

        // Constrain the requested height by our own constraints before passing it down to the child.
        val constrainedHeight = if (enforceFixed) {
            // With enforceFixed, the requested height reaches the child unchanged; only the
            // child's answer is clamped.
            height
        } else {
            constraints.constrainHeight(height)
        }

        val intrinsicWidth = measurable.maxIntrinsicWidth(constrainedHeight)

        // The child's answer is clamped into the node's own width range, so a width of 500 under
        // maxWidth 200 px becomes 200.
        return constraints.constrainWidth(intrinsicWidth)
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val constraints = computeConstraints(this)
        if (constraints.hasFixedWidth) {
            return constraints.maxWidth
        }

        // Constrain the requested height by our own constraints before passing it down to the child.
        val constrainedHeight = if (enforceFixed) {
            height
        } else {
            constraints.constrainHeight(height)
        }

        val intrinsicWidth = measurable.minIntrinsicWidth(constrainedHeight)

        return constraints.constrainWidth(intrinsicWidth)
    }

    /**
     * Same pattern with the axes swapped: a fixed height short-circuits, otherwise the width is
     * clamped before querying the child.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val constraints = computeConstraints(this)
        if (constraints.hasFixedHeight) {
            return constraints.maxHeight
        }

        // Constrain the requested width by our own constraints before passing it down to the child.
        val constrainedWidth = if (enforceFixed) {
            width
        } else {
            constraints.constrainWidth(width)
        }

        val intrinsicHeight = measurable.minIntrinsicHeight(constrainedWidth)

        return constraints.constrainHeight(intrinsicHeight)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val constraints = computeConstraints(this)
        if (constraints.hasFixedHeight) {
            return constraints.maxHeight
        }

        // Constrain the requested width by our own constraints before passing it down to the child.
        val constrainedWidth = if (enforceFixed) {
            width
        } else {
            constraints.constrainWidth(width)
        }

        val intrinsicHeight = measurable.maxIntrinsicHeight(constrainedWidth)

        return constraints.constrainHeight(intrinsicHeight)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val containerConstraints = computeConstraints(this)
        val minWidth =
            if (minWidth.value.isNaN()) {
                // When minWidth is unset, the incoming minimum is taken but capped at the node's
                // maximum. Incoming min 300 with maxWidth resolving to 200 px gives 200, keeping
                // min ≤ max.
                constraints.minWidth.coerceAtMost(containerConstraints.maxWidth)
            } else {
                // A set minimum uses the node's own value, regardless of the incoming constraints.
                containerConstraints.minWidth
            }
        val maxWidth =
            if (maxWidth.value.isNaN()) {
                // When maxWidth is unset, the incoming maximum is taken but raised to the node's
                // minimum. Incoming max 100 with minWidth at 150 px gives 150.
                constraints.maxWidth.coerceAtLeast(containerConstraints.minWidth)
            } else {
                containerConstraints.maxWidth
            }
        val minHeight =
            if (minHeight.value.isNaN()) {
                constraints.minHeight.coerceAtMost(containerConstraints.maxHeight)
            } else {
                containerConstraints.minHeight
            }
        val maxHeight =
            if (maxHeight.value.isNaN()) {
                constraints.maxHeight.coerceAtLeast(containerConstraints.minHeight)
            } else {
                containerConstraints.maxHeight
            }
        val childConstraints = if (enforceFixed) {
            // The node's bounds are coerced into the incoming ones, so the parent wins. Incoming
            // 0..100 with node 150..200 gives 100..100.
            constraints.constrain(containerConstraints)
        } else {
            Constraints(
                minWidth = minWidth,
                maxWidth = maxWidth,
                minHeight = minHeight,
                maxHeight = maxHeight
            )
        }
        val placeable = measurable.measure(childConstraints)
        // The node reports exactly the child's measured size and places the child at the origin;
        // placeRelative mirrors the position in right-to-left layouts.
        return layout(
            width = placeable.width,
            height = placeable.height
        ) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Calculates this node's own constraints from the configured sizes.
     */
    private fun computeConstraints(density: Density): Constraints {
        var maxWidthPx: Int
        var maxHeightPx: Int
        var minWidthPx: Int
        var minHeightPx: Int

        if (!maxWidth.value.isNaN()) {
            maxWidthPx = with(density) { maxWidth.roundToPx() }

            if (maxWidthPx < 0) maxWidthPx = 0
        } else {
            // An unset maximum means unbounded.
            maxWidthPx = Constraints.Infinity
        }

        if (!maxHeight.value.isNaN()) {
            maxHeightPx = with(density) { maxHeight.roundToPx() }

            if (maxHeightPx < 0) maxHeightPx = 0
        } else {
            maxHeightPx = Constraints.Infinity
        }

        if (!minWidth.value.isNaN()) {
            minWidthPx = with(density) { minWidth.roundToPx() }

            if (minWidthPx < 0) minWidthPx = 0
            // The minimum is capped at the maximum so the Constraints are never built with min >
            // max.
            if (minWidthPx > maxWidthPx) minWidthPx = maxWidthPx
            // An infinite minimum cannot be expressed, so it becomes 0. For example, minWidth =
            // Dp.Infinity with maxWidth unset gives 0..Infinity.
            if (minWidthPx == Constraints.Infinity) minWidthPx = 0
        } else {
            // An unset minimum imposes no lower bound.
            minWidthPx = 0
        }

        if (!minHeight.value.isNaN()) {
            minHeightPx = with(density) { minHeight.roundToPx() }

            if (minHeightPx < 0) minHeightPx = 0
            if (minHeightPx > maxHeightPx) minHeightPx = maxHeightPx
            if (minHeightPx == Constraints.Infinity) minHeightPx = 0
        } else {
            minHeightPx = 0
        }

        return Constraints(minWidthPx, maxWidthPx, minHeightPx, maxHeightPx)
    }
}
