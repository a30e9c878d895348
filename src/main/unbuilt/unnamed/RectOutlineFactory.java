package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * A rectangular outline that reaches past the top and bottom edges by a fixed offset.
 */
public final class RectOutlineFactory implements OutlineShape {

    public static final RectOutlineFactory INSTANCE = new RectOutlineFactory();

    @Override
    public androidx.compose.ui.graphics.uj createOutline(long size, LayoutDirection layoutDirection, Density2 density) {
        float gradientOffset = density.toPx(OutlineDimens.getOffset());
        // The outline spans the full width and reaches past the top and bottom by the offset. For
        // example, a 100×40 size with an 8px offset gives top -8, right 100 and bottom 48.
        LayoutCoordinatesResult r = new LayoutCoordinatesResult(
                /* left = */ 0f,
                /* top = */ -gradientOffset,
                /* right = */   Float.intBitsToFloat((int)(size >> 32)),
                /* bottom = */ Float.intBitsToFloat((int)(size & 0xFFFFFFFF)) + gradientOffset
        );
        return new androidx.compose.ui.graphics.uj.ub(r);
    }
}
