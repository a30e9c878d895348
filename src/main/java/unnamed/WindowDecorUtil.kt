package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

object WindowDecorUtil {
    /** Whether the window's content is laid out inside the system bars (false: edge to edge). */
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }
}
