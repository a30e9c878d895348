/*
 * A layout and semantics node that scrolls one measured child along a single axis. Measurement
 * lets the child grow without limit on the scrolling axis and sizes the node to the incoming
 * constraints. It then writes the overflow and viewport size into the shared ScrollStateHolder.
 * Placement reads the current scroll value from that holder to offset the child. The semantics
 * callback exposes the same value and maximum as a ScrollAxisRange, chosen by axis.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;

import kotlin.jvm.functions.Function1;

public final class ScrollableNode extends androidx.compose.ui.ub.uc implements androidx.compose.ui.node.ub, SemanticsEntity {
    /**
     * When true, placement anchors the child's far end, so a scroll value of 0 shows the end of
     * the content.
     */
    public boolean reverse;

    /**
     * Shared state: ua writes the max value and viewport size here, while placement and semantics
     * read the current value.
     */
    public ScrollStateHolder scrollState;

    /**
     * Selects the scrolling axis. true scrolls along y and makes the child's height unbounded
     * during measurement.
     */
    public boolean vertical;

    public ScrollableNode(ScrollStateHolder scrollState, boolean reverse, boolean vertical) {
        this.scrollState = scrollState;
        this.reverse = reverse;
        this.vertical = vertical;
    }

    @Override // androidx.compose.ui.node.ub
    public int uh(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        // Passes Integer.MAX_VALUE to z when vertical and i otherwise. f follows the same pattern,
        // while up and uv do the opposite.
        return intrinsicMeasurable.z(this.vertical ? Integer.MAX_VALUE : i);
    }

    public final void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public final void setScrollState(ScrollStateHolder scrollState) {
        this.scrollState = scrollState;
    }

    public final void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    @Override // androidx.compose.ui.node.ub
    public int up(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.um(this.vertical ? i : Integer.MAX_VALUE);
    }

    public static final float scrollValue(ScrollableNode scrollableNode) {
        // Converts the int scroll value to float for the semantics ScrollAxisRange. maxScrollValue
        // does the same for the maximum.
        return (float) scrollableNode.scrollState.getValue();
    }

    @Override // androidx.compose.ui.node.ub
    public int uv(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.r(this.vertical ? i : Integer.MAX_VALUE);
    }

    @Override // androidx.compose.ui.node.ub
    public int f(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.A(this.vertical ? Integer.MAX_VALUE : i);
    }

    public static final float maxScrollValue(ScrollableNode scrollableNode) {
        return (float) scrollableNode.scrollState.getMaxValue();
    }

    @Override // androidx.compose.ui.node.ub
    public MeasureResult ua(androidx.compose.ui.layout.ui layoutScope, MeasureScope measurable, long constraints) {
        // The orientation passed to the check is derived from vertical.
        ScrollConstraintChecks.checkConstraints(constraints, this.vertical ? Orientation.Vertical : Orientation.Horizontal);
        int maxHeight = this.vertical ? Integer.MAX_VALUE : Constraints.uk(constraints);
        // On the scrolling axis the child's bound is Integer.MAX_VALUE, so the child may exceed
        // the node's own size.
        androidx.compose.ui.layout.un placeable = measurable.C(Constraints.ud(constraints, 0, this.vertical ? Constraints.ul(constraints) : Integer.MAX_VALUE, 0, maxHeight, 5, null));
        int width = CountUtilsKt.coerceAtMost(placeable.e0(), Constraints.ul(constraints));
        int height = CountUtilsKt.coerceAtMost(placeable.T(), Constraints.uk(constraints));
        // Overflow on the scroll axis. For example, if placeable.T() is 900 and height is capped
        // at 600, scrollRange is 300 and the viewport size becomes 600.
        int scrollRange = placeable.T() - height;
        int widthRange = placeable.e0() - width;
        if (!this.vertical) {
            scrollRange = widthRange;
        }
        this.scrollState.setMaxValue(scrollRange);
        this.scrollState.setViewportSize(this.vertical ? height : width);
        // scrollRange is reassigned above, so it is not effectively final. This copy lets the
        // placement lambda capture it.
        int maxScroll = scrollRange;
        return androidx.compose.ui.layout.ui.m0(layoutScope, width, height, null,
                (Function1<androidx.compose.ui.layout.un.ua, Unit>) placementScope -> placeChildren(this, maxScroll, placeable, placementScope), 4, null);
    }

    public static final Unit placeChildren(ScrollableNode scrollableNode, int maxScroll, androidx.compose.ui.layout.un placeable, androidx.compose.ui.layout.un.ua placementScope) {
        // Clamp the current scroll value into [0, maxScroll]
        int scroll = scrollableNode.scrollState.getValue();
        if (scroll < 0) {
            scroll = 0;
        }
        if (scroll > maxScroll) {
            scroll = maxScroll;
        }
        boolean reverse = scrollableNode.reverse;
        // For example, with maxScroll 300 and scroll 100, the normal offset is -100 and the
        // reversed offset is -200. Reversed at scroll 0, the offset is -300.
        int offset = reverse ? scroll - maxScroll : -scroll;
        boolean vertical = scrollableNode.vertical;
        // The offset moves the child only along the scrolling axis; the other coordinate stays 0.
        int x = vertical ? 0 : offset;
        int y = vertical ? offset : 0;
        placementScope.O(scope -> placeChild(placeable, x, y, scope));
        return Unit.INSTANCE;
    }

    public static final Unit placeChild(androidx.compose.ui.layout.un placeable, int x, int y, androidx.compose.ui.layout.un.ua placementScope) {
        androidx.compose.ui.layout.un.ua.t(placementScope, placeable, x, y, 0.0f, null, 12, null);
        return Unit.INSTANCE;
    }

    @Override
    public void r0(SemanticsReceiver semanticsReceiver) {
        SemanticsPropertiesKt.I(semanticsReceiver, true);
        // The ScrollAxisRange holds lambdas, so it reads the scroll value and maximum each time it
        // is queried, while reverse is captured now. The vertical flag then decides whether J or s
        // receives it.
        ScrollAxisRange scrollAxisRange = new ScrollAxisRange(() -> scrollValue(this), () -> maxScrollValue(this), this.reverse);
        if (this.vertical) {
            SemanticsPropertiesKt.J(semanticsReceiver, scrollAxisRange);
        } else {
            SemanticsPropertiesKt.s(semanticsReceiver, scrollAxisRange);
        }
    }
}
