package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Whether the window's content is laid out inside the system bars (true) or drawn behind them
 * (false), under the names the callers use; all are [WindowCompat.setDecorFitsSystemWindows].
 */
object WindowStyleUtil {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun setEdgeToEdge(window: Window, decorFitsSystemWindows: Boolean) =
        setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun setFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun applyWindowStyle(window: Window, decorFitsSystemWindows: Boolean) =
        setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
