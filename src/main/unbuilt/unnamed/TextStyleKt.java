package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.NoWhenBranchMatchedException;

/**
 * Helpers for text styles.
 */
public final class TextStyleKt {
    /**
     * Combines the span and paragraph parts into a platform text style.
     *
     * @see #mergeStylesOrNull
     */
    public static final PlatformTextStyle mergeStyles(SpanStyleWrapper style, androidx.compose.ui.text.uo other) {
        // Delegates directly, so this also returns null when both parts are null.
        return mergeStylesOrNull(style, other);
    }

    /**
     * Combines the span and paragraph parts into a platform text style.
     *
     * @return the combined style, or null if both parts are null.
     */
    public static final PlatformTextStyle mergeStylesOrNull(SpanStyleWrapper style, androidx.compose.ui.text.uo other) {
        // Null only when both parts are null; one null part still produces a style.
        return (style == null && other == null) ? null : PlatformTextStyles.create(style, other);
    }

    /**
     * Linearly interpolates between two text styles.
     */
    public static final TextStyle lerp(TextStyle start, TextStyle stop, float fraction) {
        // The result is built only from the interpolated span and paragraph parts.
        return new TextStyle(SpanStyles.lerp(start.toSpanStyle(), stop.toSpanStyle(), fraction), androidx.compose.ui.text.un.ub(start.toParagraphStyle(), stop.toParagraphStyle(), fraction));
    }

    /**
     * Returns a new [TextStyle] whose direction-dependent parts are resolved
     * for the given layout direction.
     *
     * @param layoutDirection the direction of the layout
     */
    public static final TextStyle withLayoutDirection(TextStyle style, LayoutDirection layoutDirection) {
        // The platform style is carried over unchanged; only the paragraph part uses the layout
        // direction.
        return new TextStyle(SpanStyles.resolve(style.getSpanStyle()), androidx.compose.ui.text.un.ue(style.getParagraphStyle(), layoutDirection), style.getPlatformStyle());
    }

    /**
     * Resolves the content and unspecified values to a concrete one for the
     * layout direction; any other value is returned unchanged.
     */
    public static final int resolveAlignment(LayoutDirection layoutDirection, int alignment) {
        TextDirection.Companion companion = TextDirection.Companion;
        // Content becomes ContentOrLtr or ContentOrRtl to match the layout direction.
        if (TextDirection.equalsValue(alignment, companion.getContent())) {
            switch (layoutDirection) {
                case Ltr:
                    return companion.getContentOrLtr();
                case Rtl:
                    return companion.getContentOrRtl();
                default:
                    // Reached only if LayoutDirection gains a value beyond Ltr and Rtl.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Unspecified becomes plain Ltr or Rtl to match the layout direction.
        if (TextDirection.equalsValue(alignment, companion.getUnspecified())) {
            switch (layoutDirection) {
                case Ltr:
                    return companion.getLtr();
                case Rtl:
                    return companion.getRtl();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Any other value, including already concrete ones, is returned as is.
        return alignment;
    }
}
