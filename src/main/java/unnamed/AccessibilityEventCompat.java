/*
 * Wraps AccessibilityEvent calls so callers need no version checks. The two deprecated methods
 * forward straight to the event. Setting data sensitivity is gated on API 34 and routed through a
 * nested class that holds the only direct call.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class AccessibilityEventCompat {
    @Deprecated
    public static int getContentChangeTypes(@NonNull android.view.accessibility.AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void setAccessibilityDataSensitive(@NonNull AccessibilityEvent event,
                                                     boolean sensitive) {
        // Below API 34 the call is skipped, so on older devices the flag is silently not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34Impl.setAccessibilityDataSensitive(event, sensitive);
        }
    }

    @Deprecated
    public static void setContentChangeTypes(@NonNull AccessibilityEvent event,
                                             int contentChangeTypes) {
        event.setContentChangeTypes(contentChangeTypes);
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static class Api34Impl {
        public static void setAccessibilityDataSensitive(@NonNull AccessibilityEvent event, boolean sensitive) {
            event.setAccessibilityDataSensitive(sensitive);
        }
    }

}
