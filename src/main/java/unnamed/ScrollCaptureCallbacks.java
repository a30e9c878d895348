/*
 * Casts an object to ScrollCaptureCallback; a non-implementing object throws ClassCastException.
 */
package unnamed;

import android.view.ScrollCaptureCallback;

public final class ScrollCaptureCallbacks {
    public static ScrollCaptureCallback toScrollCaptureCallback(Object implementor) {
        return (ScrollCaptureCallback) implementor;
    }
}
