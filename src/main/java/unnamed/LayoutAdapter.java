/*
 * Abstract layout strategy that answers size, offset, margin and scroll questions for views placed
 * in a CoordinatorLayout. It reports the header height and its bounds, the footer height and the
 * current offset, and converts a size into a fraction. From a direction or a velocity, it decides
 * whether dragging, flinging or child scrolling applies.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class LayoutAdapter {
    public abstract <V extends View> int getChildSize(V child);

    public abstract boolean isDragging(float direction);

    public abstract boolean isFlinging(float velocityY, float touchSlopY);

    public abstract boolean canScroll(View view, float direction);

    public abstract int getCurrentOffset();

    public abstract int getFooterHeight();

    public abstract float getFractionOfSize(int size);

    public abstract int getHeaderHeight();

    /**
     * Margins are read and written as start and end, not as left and right.
     */
    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams lp);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams lp);

    public abstract int getMaxHeaderHeight();

    public abstract int getMinHeaderHeight();

    public abstract int getParentHeight(CoordinatorLayout layout);

    public abstract boolean isChildScrollable(View view);

    public abstract void setMarginStart(ViewGroup.MarginLayoutParams lp, int margin);

    public abstract void setMargins(ViewGroup.MarginLayoutParams lp, int start, int end);
}
