/*
 * Converts between jy5 and LayoutCoordinatesResult rectangles, rounding each float edge to the
 * nearest int, and builds a jy5 from a packed offset and size.
 */
package unnamed;

public final class RectConversionsKt {
    public static final LayoutCoordinatesResult toFloatRect(jy5 intRect) {
        return new LayoutCoordinatesResult(intRect.uf(), intRect.ui(), intRect.ug(), intRect.ud());
    }

    public static final jy5 roundToIntRect(LayoutCoordinatesResult layoutCoordinatesResult) {
        return new jy5(Math.round(layoutCoordinatesResult.getLeft()), Math.round(layoutCoordinatesResult.getTop()), Math.round(layoutCoordinatesResult.getRight()), Math.round(layoutCoordinatesResult.getBottom()));
    }

    // size packs the width in its high 32 bits and the height in its low 32 bits.
    public static final jy5 intRectFromPacked(long offset, long size) {
        int x = ey5.ui(offset);
        int y = ey5.uj(offset);
        // Example: if ey5.ui(offset) is 10, ey5.uj(offset) is 20 and size packs 100 and 50, the
        // result is jy5(10, 20, 110, 70).
        int right = ey5.ui(offset) + (int) (size >> 32);
        int top = ey5.uj(offset);
        return new jy5(x, y, right, top + (int) (size & 0xffffffffL));
    }
}
