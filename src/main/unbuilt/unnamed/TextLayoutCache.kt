/*
 * Turns a line count into height constraints for text, based on single-line height plus a per-line
 * increment. Each instance measures these once, lazily. obtain first reuses the caller's previous
 * instance if direction, style, density and font resolver match. Otherwise it tries the single
 * shared last-created instance, and only then builds a new one, which becomes the shared one.
 */
package unnamed

import androidx.compose.ui.text.font.uf
import androidx.compose.ui.unit.LayoutDirection

internal class TextLayoutCache(
    val layoutDirection: LayoutDirection,
    val textStyle: clc,
    val density: Density2,
    val fontLoader: uf.ub,
) {
    /**
     * NaN means "not yet measured". Both fields are filled together by computeLineOffset.
     */
    private var lineHeightOffset = Float.NaN
    private var firstLineHeight = Float.NaN

    private val resolvedStyle =
        textStyle.withLayoutDirection(layoutDirection = layoutDirection)

    /**
     * If either cached value is NaN, both are computed again. The one-line result height gives
     * lineHeight, and the two-line result height minus that gives the increment. With lines == 1
     * the existing minHeight is kept. Otherwise the height is lineHeight + increment × (lines −
     * 1), rounded and clamped to [0, maxHeight]. For example, 20.4 + 18 × 2 = 56.4, which rounds
     * to 56; with maxHeight 50 the result is 50.
     */
    fun computeLineOffset(constraints: xt1, lines: Int): xt1 {
        var lineHeight = firstLineHeight
        var lineHeightOffset = lineHeightOffset
        if (lineHeight.isNaN() || lineHeightOffset.isNaN()) {
            val textLayoutResult = androidx.compose.ui.text.ub(
                text = TextContent.firstLineText(),
                style = resolvedStyle,
                constraints = createConstraints(),
                density = density,
                fontFamilyResolver = fontLoader,
                maxLines = 1,
                overflow = bkc.clip(),
            )
            lineHeight = textLayoutResult.height
            val secondLine = androidx.compose.ui.text.ub(
                text = TextContent.secondLineText(),
                style = resolvedStyle,
                constraints = createConstraints(),
                density = density,
                fontFamilyResolver = fontLoader,
                maxLines = 2,
                overflow = bkc.clip(),
            )
            lineHeightOffset = secondLine.height - lineHeight
            // Storing both fields lets later calls skip measuring.
            this.firstLineHeight = lineHeight
            this.lineHeightOffset = lineHeightOffset
        }
        val height = if (lines == 1) {
            constraints.minHeight
        } else {
            Math.round(lineHeight + lineHeightOffset * (lines - 1))
                .coerceAtLeast(0)
                .coerceAtMost(constraints.maxHeight)
        }
        // Width bounds and maxHeight are kept. The computed height goes in the argument position
        // that minHeight held.
        return createConstraints(
            constraints.minWidth,
            constraints.maxWidth,
            height,
            constraints.maxHeight,
        )
    }

    companion object {
        private var current: TextLayoutCache? = null

        /**
         * The incoming style is compared after applying the direction, because stored styles were
         * resolved on creation. Density is compared by its density value only, so a change in
         * fontScale alone still reuses an instance. The font resolver is compared by identity.
         */
        fun obtain(
            prev: TextLayoutCache?,
            layoutDirection: LayoutDirection,
            textStyle: clc,
            density: Density2,
            fontLoader: uf.ub,
        ): TextLayoutCache {
            if (prev != null &&
                layoutDirection == prev.layoutDirection &&
                textStyle.withLayoutDirection(layoutDirection) == prev.textStyle &&
                density.density == prev.density.density &&
                fontLoader === prev.fontLoader
            ) {
                return prev
            }

            // current is a companion field shared by every caller and holds only the most recently
            // created instance.
            current?.let { c ->
                if (layoutDirection == c.layoutDirection &&
                    textStyle.withLayoutDirection(layoutDirection) == c.textStyle &&
                    density.density == c.density.density &&
                    fontLoader === c.fontLoader
                ) {
                    return c
                }
            }

            val result = TextLayoutCache(
                layoutDirection = layoutDirection,
                textStyle = textStyle.withLayoutDirection(layoutDirection),
                density = createDensity(density.density, density.fontScale),
                fontLoader = fontLoader,
            )

            current = result
            return result
        }
    }
}
