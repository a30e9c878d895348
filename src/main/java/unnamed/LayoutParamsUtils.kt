package unnamed

import android.os.Build
import android.view.WindowManager

/** Window layout parameter settings that exist only on newer platforms. */
object LayoutParamsUtils {
    /** How the window may use the display cutout area (API 28 on; ignored before). */
    @JvmStatic
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }
}
