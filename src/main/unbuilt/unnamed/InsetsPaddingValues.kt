/*
 * Adapts an insets value into PaddingValues by calling one of the insets' methods per side with
 * the stored density and converting each result to Dp in that density. Start and end also pass the
 * layout direction.
 */
package unnamed

import androidx.compose.foundation.layout.uc
import androidx.compose.ui.unit.LayoutDirection

internal data class InsetsPaddingValues(
    val insets: uc,
    val density: Density2,
) : PaddingValues {
    override fun calculateTopPadding(): Dp = with(density) { insets.uc(density).toDp() }

    override fun calculateStartPadding(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.ub(density, layoutDirection).toDp() }

    override fun calculateEndPadding(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.ud(density, layoutDirection).toDp() }

    override fun calculateBottomPadding(): Dp = with(density) { insets.ua(density).toDp() }
}
