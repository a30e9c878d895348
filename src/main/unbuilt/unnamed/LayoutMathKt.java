/*
 * Line-count and constraint arithmetic for text layout: resolving a maximum line count, deriving a
 * clamped limit from packed Constraints, and building a new Constraints value from it.
 */
package unnamed;

public final class LayoutMathKt {
    /**
     * Returns 1 when z is false and i is a one-line mode; otherwise maxLines raised to at least 1,
     * so z false, one-line, 5 gives 1, and z true, 0 gives 1.
     */
    public static final int resolveMaxLines(boolean z, int i, int maxLines) {
        if (!z && computeLineLimit$isOneLine(i)) {
            return 1;
        }
        return RangeFactory.coerceAtLeast(maxLines, 1);
    }

    // True when the overflow mode matches one of the three companion values
    public static final boolean computeLineLimit$isOneLine(int i) {
        TextOverflow.ua companion = TextOverflow.ua;
        return TextOverflow.ug(i, companion.ub()) || TextOverflow.ug(i, companion.ud()) || TextOverflow.ug(i, companion.uc());
    }

    public static final int computeLineLimit(long j, boolean z, int i, float f) {
        // The limit is Constraints.ul(j) only when z or a one-line mode holds and
        // Constraints.uh(j) is true; otherwise it is Integer.MAX_VALUE.
        int limit = (z || computeLineLimit$isOneLine(i)) && Constraints.uh(j) ? Constraints.ul(j) : Integer.MAX_VALUE;
        // If Constraints.un(j) already equals the limit, f is not converted at all; otherwise the
        // pixel value of f is clamped between un(j) and the limit.
        return Constraints.un(j) == limit ? limit : RangeFactory.coerceIn(PixelConversions.toIntPx(f), Constraints.un(j), limit);
    }

    public static final long measureSpec(long j, boolean z, int i, float f) {
        return Constraints.ub.ub(0, computeLineLimit(j, z, i, f), 0, Constraints.uk(j));
    }
}
