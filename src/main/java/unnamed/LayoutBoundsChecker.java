/*
 * Shared single instance that reports, through View.isShowingLayoutBounds, whether a view is
 * showing its layout bounds.
 */
package unnamed;

import android.view.View;

public final class LayoutBoundsChecker {

    public final boolean isShowingBounds(View view) {
        return view.isShowingLayoutBounds();
    }

    public static final LayoutBoundsChecker INSTANCE = new LayoutBoundsChecker();

}
