/*
 * Builds CornerSizes values from one or four dp sizes, each corner held as a LongFloatMapper made
 * by MapperFactory.
 */
package unnamed;

public final class CornerSizeFactory {
    /**
     * Built at class initialization with 50 dp on all four corners.
     */
    public static final CornerSizes DEFAULT = fromIntDp(50);

    public static final CornerSizes ofAll(LongFloatMapper value) {
        // One mapper object is shared by all four corners.
        return new CornerSizes(value, value, value, value);
    }

    public static final CornerSizes getDefault() {
        return DEFAULT;
    }

    public static final CornerSizes fromCorners(
            float topStart,
            float topEnd,
            float bottomEnd,
            float bottomStart
    ) {
        // Arguments keep their order: top start, top end, bottom end, bottom start, going
        // clockwise from the top start corner.
        return new CornerSizes(
                MapperFactory.fromFloatDp(topStart),
                MapperFactory.fromFloatDp(topEnd),
                MapperFactory.fromFloatDp(bottomEnd),
                MapperFactory.fromFloatDp(bottomStart)
        );
    }

    public static final CornerSizes fromIntDp(int value) {
        return CornerSizeFactory.ofAll(MapperFactory.fromIntDp(value));
    }

    public static final CornerSizes fromFloatDp(float value) {
        return CornerSizeFactory.ofAll(MapperFactory.fromFloatDp(value));
    }
}
