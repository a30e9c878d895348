/*
 * Decides whether a LinearLayoutManager's attached children are mid layout transition in a way
 * that should hold back layout. areChildrenContiguous checks that the children's margin-inclusive
 * spans along the orientation axis tile without gaps. isChangingLayout searches a view subtree for
 * a running LayoutTransition, and hasChildChangingLayout applies it to each child.
 * shouldDeferLayout combines the two, reading only the layout manager given to the constructor and
 * caching nothing.
 */
package unnamed;

public final class ChildLayoutHelper {

    /**
     * Zero-margin fallback for children whose params are not MarginLayoutParams, so their span is
     * just their view bounds.
     */
    public static final android.view.ViewGroup.MarginLayoutParams DEFAULT_MARGINS;
    static   {
        DEFAULT_MARGINS = new android.view.ViewGroup.MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        unnamed.ChildLayoutHelper.DEFAULT_MARGINS.setMargins(0, 0, 0, 0);
    }

    public androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    public ChildLayoutHelper(androidx.recyclerview.widget.LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
    }

    /**
     * Example, vertical: spans 0..100 and 100..250 touch at 100, start at 0 and end at 250 >= 100,
     * so the result is true; spans 0..100 and 110..250 give false. Zero children count as
     * contiguous.
     */
    public final boolean areChildrenContiguous() {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return true;
        }
        boolean horizontal = layoutManager.getOrientation() == androidx.recyclerview.widget.RecyclerView.HORIZONTAL;
        final int[][] childBounds = new int[childCount][2];
        
        for (int i = 0; i < childCount; i++) {
            android.view.View child = layoutManager.getChildAt(i);
            if (child == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }
            android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
            android.view.ViewGroup.MarginLayoutParams marginLp = lp instanceof android.view.ViewGroup.MarginLayoutParams ? ((android.view.ViewGroup.MarginLayoutParams) (lp)) : unnamed.ChildLayoutHelper.DEFAULT_MARGINS;
            
            childBounds[i][0] = (horizontal ? child.getLeft() - marginLp.leftMargin : child.getTop() - marginLp.topMargin);
            childBounds[i][1] = (horizontal ? child.getRight() + marginLp.rightMargin : child.getBottom() + marginLp.bottomMargin);
        }
        // Sorting by start makes the result independent of child index order.
        java.util.Arrays.sort(childBounds, new java.util.Comparator<int[]>() {

            @Override
            public int compare(int[] a, int[] b) {
                return a[0] - b[0];
            }
        });
        for (int i = 1; i < childCount; i++) {
            if (childBounds[i - 1][1] != childBounds[i][0]) {
                return false;
            }
        }
        // Beyond touching end to end, the first span must start at or before 0 and the last must
        // end at or beyond the first span's length.
        return (childBounds[0][0] <= 0) && (childBounds[childCount - 1][1] >= (childBounds[0][1] - childBounds[0][0]));
    }

    /**
     * Depth-first, returning at the first ViewGroup whose LayoutTransition is changing layout; a
     * plain View gives false.
     */
    public static boolean isChangingLayout(android.view.View view) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup viewGroup = ((android.view.ViewGroup) (view));
            android.animation.LayoutTransition transition = viewGroup.getLayoutTransition();
            if ((transition != null) && transition.isChangingLayout()) {
                return true;
            }

            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (unnamed.ChildLayoutHelper.isChangingLayout(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasChildChangingLayout() {
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (unnamed.ChildLayoutHelper.isChangingLayout(layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defers only when some child is mid-transition and the children are gapped or number at most
     * one; with zero children hasChildChangingLayout finds nothing, so the result is false.
     */
    public boolean shouldDeferLayout() {
        return ((!areChildrenContiguous() || (layoutManager.getChildCount() <= 1)) ? hasChildChangingLayout() : false);
    }
}
