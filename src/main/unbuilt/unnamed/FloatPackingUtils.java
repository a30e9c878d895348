package unnamed;

public final class FloatPackingUtils {
    /**
     * Only bit 4 of mask is checked; when it is set, flag2 falls back to false whatever was
     * passed.
     */
    public static long packFloatAndFlags$default(float value, boolean flag1, boolean flag2, int mask, Object marker) {
        if ((mask & 4) != 0) {
            flag2 = false;
        }
        return packFloatAndFlags(value, flag1, flag2);
    }

    // The float's raw bits go into the high 32 bits, the two flags into the lowest bits.
    public static final long packFloatAndFlags(float value, boolean flag1, boolean flag2) {
        long flags = ((flag1 ? 1L : 0L) | (flag2 ? 2L : 0L)) & 4294967295L;
        long bits = Float.floatToRawIntBits(value);
        return FloatBits.create((bits << 32) | flags);
    }

    public static final long pack(float value, boolean flag1, boolean flag2) {
        return packFloatAndFlags(value, flag1, flag2);
    }
}
