/*
 * Tests whether a span starts or ends at a given offset. Text that is not Spanned always yields
 * false.
 */
package unnamed;

import android.text.Spanned;

public abstract class SpanIndexUtils {
    public static boolean isSpanStartAt(final int offset, CharSequence s, Object span) {
        return ((s instanceof Spanned)
                && ((Spanned) s).getSpanStart(span) == offset);
    }

    public static boolean isSpanEndAt(final int offset, CharSequence s, Object span) {
        return (s instanceof Spanned
                && ((Spanned) s).getSpanEnd(span) == offset);
    }
}
