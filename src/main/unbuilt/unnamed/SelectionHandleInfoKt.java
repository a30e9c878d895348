/*
 * Constants and helpers for text selection handles. A static initializer sets equal width and
 * height from DpUnits.dp(25) and creates a semantics key named SelectionHandleInfo. isLtr and
 * isStartHandle work out handle orientation from the text direction. adjustOffset shifts the y
 * half of a packed offset.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class SelectionHandleInfoKt {

    public static final float handleWidth;

    public static final float handleHeight;

    public static final SemanticsPropertyKey<SelectionHandleData> selectionHandleInfoKey;

    public static final float getHandleWidth() {
        return handleWidth;
    }

    public static final float getHandleHeight() {
        return handleHeight;
    }

    public static final SemanticsPropertyKey<SelectionHandleData> getSelectionHandleInfoKey() {
        return selectionHandleInfoKey;
    }

    /**
     * True for an LTR end handle or an RTL start handle. For example, (Ltr, false) gives true and
     * (Rtl, false) gives false.
     */
    public static final boolean isLtr(ResolvedTextDirection direction, boolean isStartHandle) {
        return (direction == ResolvedTextDirection.Ltr && !isStartHandle) || (direction == ResolvedTextDirection.Rtl && isStartHandle);
    }

    /**
     * Passes areHandlesCrossed as isLtr's second argument and flips the result for end handles.
     * Trace: (true, Ltr, false) gives isLtr(Ltr, false) = true, so the result is true. (true, Ltr,
     * true) gives isLtr(Ltr, true) = false, so the result is false.
     */
    public static final boolean isStartHandle(boolean isStartHandle, ResolvedTextDirection direction, boolean areHandlesCrossed) {
        if (isStartHandle) {
            return isLtr(direction, areHandlesCrossed);
        }
        return !isLtr(direction, areHandlesCrossed);
    }

    // Packs x unchanged and y moved up by one pixel into an offset.
    public static final long adjustOffset(long j) {
        // The high 32 bits hold x's float bits and the low 32 bits hold y's. y is decoded, reduced
        // by 1.0f and re-encoded, so a y of 10.0f becomes 9.0f. The 0xFFFFFFFF mask stops a
        // negative int from sign-extending into x's bits.
        return OffsetConstants.toOffset((((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (j >> 32)))) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j & 4294967295L)) - 1.0f) & 4294967295L));
    }

    static {
        // Width and height both come from this single value, so the handle is as wide as it is
        // tall.
        float f = 25;
        handleWidth = DpUnits.dp(f);
        handleHeight = DpUnits.dp(f);
        selectionHandleInfoKey = new SemanticsPropertyKey<>("SelectionHandleInfo", null, 2, null);
    }

}
