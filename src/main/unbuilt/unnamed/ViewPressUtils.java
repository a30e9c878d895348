/*
 * Reports whether a press should be delayed because some ancestor ViewGroup asks for delayed child
 * pressed state. A node is first mapped to its View and then checked the same way.
 */
package unnamed;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewPressUtils {
    public static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public static final long getTAP_TIMEOUT() {
        return TAP_TIMEOUT;
    }

    public static final boolean shouldDelayPressed(nk2 node) {
        return hasDelayedPressedParent(ComposeViewUtils.getViewFromNode(node));
    }

    public static final boolean hasDelayedPressedParent(View view) {
        // Climbs the parents and stops at the first one that is null or not a ViewGroup, so a view
        // with no parent gives false.
        for (ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
            if ((parent instanceof ViewGroup) && ((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }
}
