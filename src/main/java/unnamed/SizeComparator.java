/*
 * Orders Size values by area, ascending unless reverse is set; width times height is computed in
 * long, so large dimensions cannot overflow int.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Size> {
    public boolean reverse;

    public SizeComparator() {
        this(false);
    }

    public SizeComparator(boolean reverse) {
        this.reverse = reverse;
    }



    @Override
    public int compare(Size left, Size right) {
        long leftArea = (long)left.getWidth() * left.getHeight();
        long rightArea = (long)right.getWidth() * right.getHeight();
        // Equal areas compare as 0, so 2x6 and 3x4 tie.
        int result = Long.signum(leftArea - rightArea);

        return reverse ? -1 * result : result;
    }
}
