/*
 * Static helpers over an int array, with index 2 minus index 0 as width, index 3 minus index 1 as
 * height, and index 4 as a flag. computeSquareBounds hands dst.ug a start pair and a side: the
 * shorter side when width and height differ. Example: {0,0,10,4,0} is wider than tall, so it
 * passes (1,0,4); with index 4 non-zero it passes (0,0,4). When the sides are equal, index 4 is
 * never read.
 */
package unnamed;

import kotlin.jvm.JvmInline;

@JvmInline
public final class IntRectKt {

    public static final void computeSquareBounds(final int[] $this, IntList dst) {
        int left = $this[0];

        int mid = $this[1];

        final int off;
        if (hasUnequalSides($this)) {
            off = Math.min(
                    $this[2] - $this[0],
                    $this[3] - $this[1]);
            // shift by one along the longer side unless index 4 is set
            left = left + ($this[4] == 0 && !isTall($this) ? 1 : 0);
            mid = mid + ($this[4] == 0 && isTall($this) ? 1 : 0);
        } else {
            off = $this[2] - $this[0];
        }

        dst.ug(left, mid, off);
    }

    public static int[] create(int[] $this) {
        return $this;
    }

    public static final boolean hasUnequalSides (final int[] $this) {
        int dx = $this[2] - $this[0];
        int dy = $this[3] - $this[1];
        boolean hasUnequalSides = dx != dy;
        return hasUnequalSides;
    }

    public static final boolean isTall(int[] $this) {
        final int n = $this[3] - $this[1];
        final int n2 = $this[2] - $this[0];
        boolean b2;
        if (n > n2) {
            b2 = true;
        } else {
            b2 = false;
        }
        return b2;
    }
}
