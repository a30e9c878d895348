/*
 * Lays out a Compose child inside a box grown by an offset plus an extra size. The incoming
 * constraints are shrunk by both amounts before the child is measured. The reported size adds them
 * back, clamped to the constraints. The child is then placed at the offset.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

internal class OffsetPaddingModifier(
    var offsetX: Dp,
    var offsetY: Dp,
    var extraWidth: Dp,
    var extraHeight: Dp,
    var snapPlacement: Boolean
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // At density 2, offsetX 8 dp plus extraWidth 4 dp gives 16 + 8 = 24 px. A child measured
        // at 100 px wide therefore yields a 124 px layout.
        val horizontalPadding = (offsetX.roundToPx() + extraWidth.roundToPx())
        val verticalPadding = (offsetY.roundToPx() + extraHeight.roundToPx())

        val placeable = measurable.measure(
            constraints.offset(
                -horizontalPadding,
                -verticalPadding
            )
        )
        return layout(
            constraints.constrainWidth(placeable.width + horizontalPadding),
            constraints.constrainHeight(placeable.height + verticalPadding)
        ) {
            placeChild(placeable, this)
        }
    }

    private fun placeChild(
        placeable: Placeable,
        placementScope: Placeable.PlacementScope
    ) {
        with(placementScope) {
            // placeRelative mirrors x in right-to-left layouts. place uses the raw x in either
            // direction.
            if (snapPlacement) {
                placeable.placeRelative(
                    x = offsetX.roundToPx(),
                    y = offsetY.roundToPx(),
                    zIndex = 0f
                )
            } else {
                placeable.place(
                    x = offsetX.roundToPx(),
                    y = offsetY.roundToPx(),
                    zIndex = 0f
                )
            }
        }
    }
}
