/*
 * Sets inPreferredColorSpace on the given options, so later decodes using those options request
 * that color space.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsUtil {
    public static void setPreferredColorSpace(BitmapFactory.Options bitmapOptions, ColorSpace colorSpace) {
        bitmapOptions.inPreferredColorSpace = colorSpace;
    }
}
