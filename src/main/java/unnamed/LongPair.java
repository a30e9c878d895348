package unnamed;

import kotlin.jvm.JvmInline;

/**
 * Represents a long as a pair of int values.
 */
@JvmInline
public final class LongPair {
    public static long of(long data) {
        return data;
    }

    public static final int getLow(long data) {
        // Low 32 bits, e.g. 0x0000000500000007L gives 7.
        return (int) (data & 0xffffffffL);
    }

    public static final int getHigh(long data) {
        // Arithmetic shift keeps the sign: -1L gives -1, and 0x0000000500000007L gives 5.
        return (int) (data >> 32);
    }
}
