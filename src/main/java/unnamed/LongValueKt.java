/*
 * wrap returns its long argument unchanged, and isSame compares two longs with ==.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class LongValueKt {

    public static long wrap(long value) {
        return value;
    }

    public static final boolean isSame(long value, long other) {
        return value == other;
    }
}
