/*
 * Adds to NestedScrollingParent2 an onNestedScroll variant that also receives a consumed array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends androidx.core.view.NestedScrollingParent2 {

    public void onNestedScroll(View target, int dx, int dy, int nx, int ny, int type, int[] consumed);
}
