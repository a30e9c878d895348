package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Build

/**
 * A screenshot taken through the system's own capture (DisplayReflectionUtils), for devices that
 * allow it without a MediaProjection grant; null where no capture path is available.
 */
class SystemScreenCapture {
    fun capture(context: Context): Bitmap? {
        DisplayReflectionUtils.takeScreenshotSmartPanel(context)?.let { return it }
        val width = DisplayReflectionUtils.getScreenWidth(context)
        val height = DisplayReflectionUtils.getScreenHeight(context)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayReflectionUtils.takeScreenshotQ(width, height, false)
        } else {
            DisplayReflectionUtils.takeScreenshotLegacy(width, height)
        }
    }
}
