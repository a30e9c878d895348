/*
 * Clickable text span that turns each click into an accessibility action on a stored node,
 * carrying its own span id as an argument.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int actionId;
    public final androidx.core.view.accessibility.AccessibilityNodeInfoCompat listener;
    public final int spanId;

    public AccessibleClickableSpan(int spanId, androidx.core.view.accessibility.AccessibilityNodeInfoCompat listener, int actionId) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        // The span id reaches the action only through this Bundle entry; the action id is fixed
        // per span when it is constructed.
        this.listener.performAction(this.actionId, args);
    }
}
