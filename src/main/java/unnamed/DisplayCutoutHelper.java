/*
 * Writes display cutout mode 3 into the given window layout parameters, through one shared
 * instance.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static final DisplayCutoutHelper INSTANCE = new DisplayCutoutHelper();

    public final void setAlwaysLayoutInCutout(WindowManager.LayoutParams layoutParams) {

        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
