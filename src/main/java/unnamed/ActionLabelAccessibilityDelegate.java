package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Apply an accessibility action to a view that will be presented to the user with the given label.
 */
public class ActionLabelAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat actionLabel;

    /**
     * The delete string resource becomes the spoken label of the click action.
     */
    public ActionLabelAccessibilityDelegate(Context context, int delete) {
        // Action ID 16 is the standard click action, so only its label changes, not its behaviour.
        actionLabel = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16,
                context.getString(delete));

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(actionLabel);
    }
}
