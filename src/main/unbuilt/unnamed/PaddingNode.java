/*
 * Layout node that pads its single child by PaddingInsets. It shrinks the incoming constraints by
 * the padding, measures the child, sizes itself to the child plus padding within the original
 * constraints, and places the child at the start and top offsets. setPadding replaces the insets
 * used by later measure calls.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PaddingNode extends androidx.compose.ui.ub.uc implements androidx.compose.ui.node.ub {
    public PaddingInsets padding;

    public PaddingNode(PaddingInsets paddingValues) {
        this.padding = paddingValues;
    }

    public static final UnitResult placeChild(androidx.compose.ui.layout.un placeable, int x, int y, androidx.compose.ui.layout.un.ua placementScope) {
        androidx.compose.ui.layout.un.ua.a(placementScope, placeable, x, y, 0.0f, 4, null);
        return UnitResult.INSTANCE;
    }

    public final void setPadding(PaddingInsets paddingValues) {
        this.padding = paddingValues;
    }

    @Override
    public LayoutMeasureResult ua(androidx.compose.ui.layout.ui scope, MeasurableLayout measurable, long constraints) {
        // Start and end depend on the scope's layout direction; top and bottom do not.
        float start = this.padding.getStart(scope.getLayoutDirection());
        float top = this.padding.getTop();
        float end = this.padding.getEnd(scope.getLayoutDirection());
        float bottom = this.padding.getBottom();
        // All four sides are checked, and any negative side goes to
        // LayoutErrors.throwIllegalArgument.
        if (!((DpMath.compare(start, DpMath.of(0)) >= 0) & (DpMath.compare(top, DpMath.of(0)) >= 0) & (DpMath.compare(end, DpMath.of(0)) >= 0)) || !(DpMath.compare(bottom, DpMath.of(0)) >= 0)) {
            LayoutErrors.throwIllegalArgument("Padding must be non-negative");
        }
        int startPx = scope.i0(start);
        int endPx = scope.i0(end);
        int horizontal = startPx + endPx;
        int topPx = scope.i0(top);
        int bottomPx = scope.i0(bottom);
        int vertical = topPx + bottomPx;
        // Example: if scope.i0 gives start 8 and end 8, horizontal is 16, so a max width of 100
        // becomes 84 for the child.
        final androidx.compose.ui.layout.un placeable = measurable.measure(ConstraintsMath.offset(constraints, -horizontal, -vertical));
        // The child's e0() and T() plus the padding sums are clamped to the original constraints,
        // and the child is placed at startPx, topPx.
        return androidx.compose.ui.layout.ui.m0(scope, ConstraintsMath.constrainWidth(constraints, placeable.e0() + horizontal), ConstraintsMath.constrainHeight(constraints, placeable.T() + vertical), null,
                (Function1<androidx.compose.ui.layout.un.ua, UnitResult>) placementScope -> placeChild(placeable, startPx, topPx, placementScope), 4, null);
    }
}
