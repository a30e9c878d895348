/*
 * Chooses a column measure policy: the shared default when arrangement and alignment both equal
 * the default values, otherwise a new policy remembered per pair. columnConstraints passes
 * extraHeight, bottom, width and right to makeConstraints when unbounded, and to xt1.ub.ua
 * otherwise.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private val DefaultColumnMeasurePolicy: MeasurePolicy2 = ColumnMeasurePolicyImpl(xw.ua.uj(), nc.ua.uj())

@Composable
private fun columnMeasurePolicy(
    verticalArrangement: xw.um,
    horizontalAlignment: nc.ub
): MeasurePolicy2 = if (
    verticalArrangement == xw.ua.uj() &&
    horizontalAlignment == nc.ua.uj()
) {
    DefaultColumnMeasurePolicy
} else {
    // The policy is kept across recompositions until either argument changes.
    remember(verticalArrangement, horizontalAlignment) {
        ColumnMeasurePolicyImpl(verticalArrangement, horizontalAlignment)
    }
}

private fun columnConstraints(
    bounded: Boolean,
    width: Int,
    extraHeight: Int,
    right: Int,
    bottom: Int
): Long = if( !bounded ) {
    makeConstraints(extraHeight, bottom, width, right)
} else {
    xt1.ub.ua(extraHeight, bottom, width, right)
}
