package unnamed;

/**
 * Mathematical helper functions.
 */
public final class FloatMathKt {
    /**
     * Rounds away from zero: ceil for non-negative values, floor for negative ones.
     */
    public static final float truncate(float value) {
        float result = value >= 0 ? (float) Math.ceil(value) : (float) Math.floor(value);

        return result;
    }

    /**
     * Rounds away from zero and then negates. For example, 2.3 gives -3 and -2.3 gives 3.
     */
    public static final int truncateToIntNegated(float value) {

        return -1 * ((int) truncate(value));
    }
}
