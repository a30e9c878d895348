/*
 * Abstract layout base that lets a subclass choose the constraints for its single child, measures
 * the child with them and places it at the origin. Intrinsic height and width queries go straight
 * to the child's minimum values.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public abstract class PlacementModifier extends androidx.compose.ui.ub.uc implements androidx.compose.ui.node.ub {

    public abstract long measureContent(androidx.compose.ui.layout.ui scope, MeasurableChild measurable, long constraints);

    public abstract boolean shouldUseLookahead();

    private static final Unit placeAtOrigin(androidx.compose.ui.layout.un placeable,
            androidx.compose.ui.layout.un.ua layout) {
        // Places the child at the zero offset.
        androidx.compose.ui.layout.un.ua.q(layout, placeable, PixelOffset.Companion.zero(), 0.0F, 2, null);
        return Unit.INSTANCE;
    }

    @Override
    public final LayoutResult ua(androidx.compose.ui.layout.ui scope, MeasurableChild measurable, long constraints) {
        // The subclass decides the constraints. With lookahead they first pass through
        // ConstraintsKt.constrain together with the incoming constraints; otherwise they are used
        // as returned.
        long measured = measureContent(scope, measurable, constraints);
        androidx.compose.ui.layout.un placeable =
                measurable.measure(shouldUseLookahead() ? ConstraintsKt.constrain(constraints, measured) : measured);
        return androidx.compose.ui.layout.ui.m0(scope, placeable.e0(), placeable.T(), null,
                (Function1<androidx.compose.ui.layout.un.ua, Unit>) layout -> placeAtOrigin(placeable, layout), 4, null);
    }

    @Override
    public int up(IntrinsicScope intrinsicScope, IntrinsicChild measurable, int i) {
        // Forwards to the child's minimum intrinsic height for i, without consulting
        // measureContent.
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public int uv(IntrinsicScope intrinsicScope, IntrinsicChild measurable, int i) {
        // Forwards to the child's minimum intrinsic width for i, without consulting
        // measureContent.
        return measurable.minIntrinsicWidth(i);
    }
}
