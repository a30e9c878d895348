/*
 * Measures and places a box's children for a Compose-style layout. Ordinary children are measured
 * first and set the box size, which starts at the min constraints and grows to cover them.
 * Children marked matchesParentSize are measured afterwards at the resulting box size. Every child
 * is then placed by placeInBox using the alignment and the layout direction. Equality and hashing
 * depend only on the two constructor values.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

/**
 * Children are stacked on top of each other and placed by alignment. The box is at least as large
 * as the min constraints.
 */
internal class BoxMeasurePolicy(
    private val alignment: AlignmentSpec,
    private val propagateMinConstraints: Boolean
) : MeasurePolicy2 {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // With no children, the box takes the min width and height.
        if (measurables.isEmpty()) {
            return layout(
                Constraints.minWidth(constraints),
                Constraints.minHeight(constraints)
            ) {}
        }
        // When propagateMinConstraints is false, children are measured with asLoose() of the
        // incoming constraints rather than with the box's min size.
        val contentConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            constraints.asLoose()
        }
        return if (measurables.size == 1) {
            val measurable = measurables[0]
            // A lone ordinary child is measured first, and the box grows to cover it if it exceeds
            // the min size.
            if (!measurable.matchesParentSize) {
                val placeable = measurable.measure(contentConstraints)
                // With min 100x50 and a child measuring 80x70, the box is 100x70.
                val boxWidth = maxOf(Constraints.minWidth(constraints), placeable.width)
                val boxHeight = maxOf(Constraints.minHeight(constraints), placeable.height)
                layout(boxWidth, boxHeight) {
                    placeInBox(
                        placeable,
                        measurable,
                        this@measure.layoutDirection,
                        boxWidth,
                        boxHeight,
                        alignment
                    )
                }
            } else {
                // A lone matchParentSize child is forced to exactly the box's min size.
                val boxWidth = Constraints.minWidth(constraints)
                val boxHeight = Constraints.minHeight(constraints)
                val placeable =
                    measurable.measure(Constraints.fixed(boxWidth, boxHeight))
                layout(boxWidth, boxHeight) {
                    placeInBox(
                        placeable,
                        measurable,
                        this@measure.layoutDirection,
                        boxWidth,
                        boxHeight,
                        alignment
                    )
                }
            }
        } else {
            val placeables = arrayOfNulls<Placeable>(measurables.size)
            var boxWidth = Constraints.minWidth(constraints)
            var boxHeight = Constraints.minHeight(constraints)
            // Two passes are needed: matchParentSize children can only be sized once the other
            // children have fixed the box size.
            var hasMatchParentSizeChildren = false

            measurables.forEachIndexed { index, measurable ->
                if (!measurable.matchesParentSize) {
                    val placeable = measurable.measure(contentConstraints)
                    placeables[index] = placeable
                    boxWidth = maxOf(boxWidth, placeable.width)
                    boxHeight = maxOf(boxHeight, placeable.height)
                } else {
                    hasMatchParentSizeChildren = true
                }
            }
            if (hasMatchParentSizeChildren) {
                // A dimension equal to Constraints.Infinity gets min 0, so the child is bounded
                // but not forced to an infinite size.
                val childConstraints = boundedConstraints(
                    minWidth = if (boxWidth != Constraints.Infinity) boxWidth else 0,
                    maxWidth = boxWidth,
                    minHeight = if (boxHeight != Constraints.Infinity) boxHeight else 0,
                    maxHeight = boxHeight
                )
                measurables.forEachIndexed { index, measurable ->
                    if (measurable.matchesParentSize) {
                        placeables[index] = measurable.measure(childConstraints)
                    }
                }
            }
            layout(boxWidth, boxHeight) {
                placeables.forEachIndexed { index, placeable ->
                    placeable as Placeable
                    placeInBox(
                        placeable,
                        measurables[index],
                        this@measure.layoutDirection,
                        boxWidth,
                        boxHeight,
                        alignment
                    )
                }
            }
        }
    }

    /**
     * Policies built from equal values compare equal, whichever instance produced them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false

        if (alignment != other.alignment) return false
        if (propagateMinConstraints != other.propagateMinConstraints) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal policies hash alike.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + propagateMinConstraints.hashCode()
        return result
    }

    override fun toString(): String =
        "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
}
