/*
 * Copies a display-cutout mode onto window layout params; that field exists only from API 28.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowFlagHelper {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
