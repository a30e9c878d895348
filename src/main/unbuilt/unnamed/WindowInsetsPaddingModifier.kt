/*
 * Applies window insets as padding while sharing which insets are already consumed through a
 * modifier local. When modifier locals update, it reads the insets consumed by ancestors and pads
 * only by the part of its own insets not yet consumed. It then publishes the union of both to its
 * descendants. Measure reads that padding from observable state, so a change made in
 * onModifierLocalsUpdated leads to a new measure.
 */
package unnamed

import androidx.compose.foundation.layout.ModifierLocalConsumedWindowInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

/**
 * Pads its content by the [insets] that ancestors have not consumed yet and provides
 * the consumed insets, including [insets], to its descendants.
 */
internal class WindowInsetsPaddingModifier(
    val insets: WindowInsets
) : LayoutModifier, ModifierLocalConsumer, ModifierLocalProvider<WindowInsets> {
    // measureInsets are the insets not yet consumed by ancestors; they are applied as padding.
    private var measureInsets by mutableStateOf(insets)

    // paddingInsets are the consumed insets joined with these insets; they are provided to
    // descendants via the modifier local.
    private var paddingInsets by mutableStateOf(insets)

    /**
     * Descendants that read this key receive paddingInsets, not the raw insets.
     */
    override val key: ProvidableModifierLocal<WindowInsets> get() = ModifierLocalConsumedWindowInsets
    override val value: WindowInsets get() = paddingInsets

    /**
     * Instances with equal insets compare equal, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is WindowInsetsPaddingModifier && (other.insets == insets)
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val left = measureInsets.getLeft(this, layoutDirection)
        val top = measureInsets.getTop(this)
        val right = measureInsets.getRight(this, layoutDirection)
        val bottom = measureInsets.getBottom(this)
        val horizontal = left + right
        val vertical = top + bottom
        // Content is measured with the padding taken out of the constraints. For example, left 10
        // and right 20 give horizontal 30, so content gets 30 less width.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        // The padding is added back and clamped to the incoming constraints. A 100-wide placeable
        // with 30 padding reports 130, limited by maxWidth.
        val width = constraints.constrainWidth(placeable.width + horizontal)
        val height = constraints.constrainHeight(placeable.height + vertical)
        return layout(width, height) {
            placeable.placeRelative(left, top)
        }
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) = with(scope) {
        val inheritedInsets = ModifierLocalConsumedWindowInsets.current
        // If an ancestor already consumed a top inset of 24 and this modifier also has 24, the
        // measure top becomes 0 and the provided top stays 24.
        measureInsets = insets.exclude(inheritedInsets)
        paddingInsets = inheritedInsets.union(insets)
    }
}
