/*
 * Computes once, when the class loads, whether the device runs API level UPSIDE_DOWN_CAKE or
 * newer, and exposes that flag.
 */
package unnamed;

import android.os.Build;

public final class Android14Support {

    public static final boolean isAndroid14OrLater() {
        return ANDROID_14_OR_LATER;
    }

    public static final boolean ANDROID_14_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
}
