package unnamed;

/**
 * Arithmetic on points packed into a long: x in the high 32 bits, y in the low 32 bits.
 */
public final class PackedFloatMath {

    public static final long packInts(int x, int y) {
        // y is masked to 32 bits so a negative y does not sign-extend over x. packInts(1, -1)
        // gives 0x00000001FFFFFFFF.
        return PackedIntPoint.fromBits(y & 0xffffffffL | (long) x << 32);
    }

    /** Subtracts a packed integer point from a packed float point. */
    public static final long subtractIntPoint(long floatPoint, long intPoint) {
        // The arithmetic shift followed by the int cast keeps exactly the high 32 bits, which are
        // x's float bits.
        float x = Float.intBitsToFloat((int) (floatPoint >> 32)) - PackedIntPoint.getX(intPoint);
        float y = Float.intBitsToFloat((int) (floatPoint & 0xffffffffL)) - PackedIntPoint.getY(intPoint);
        // The y bits are masked so that a negative float pattern does not spread into x's half.
        return PackedFloatPoint.fromBits((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    /** Adds a packed integer point to a packed float point. */
    public static final long addIntPoint(long floatPoint, long intPoint) {
        float x = Float.intBitsToFloat((int) (floatPoint >> 32)) + PackedIntPoint.getX(intPoint);
        float y = Float.intBitsToFloat((int) (floatPoint & 0xffffffffL)) + PackedIntPoint.getY(intPoint);
        return PackedFloatPoint.fromBits((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    /** Rounds both coordinates of a packed float point to the nearest integers. */
    public static final long roundToIntPoint(long floatPoint) {
        // Math.round rounds halves upward: 2.5 becomes 3 and -2.5 becomes -2.
        int x = Math.round(Float.intBitsToFloat((int) (floatPoint >> 32)));
        return PackedIntPoint.fromBits(Math.round(Float.intBitsToFloat((int) (floatPoint & 0xffffffffL))) & 0xffffffffL | (long) x << 32);
    }
}
