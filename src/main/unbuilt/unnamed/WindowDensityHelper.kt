package unnamed

import android.content.Context
import android.view.WindowManager

/**
 * Reads the density from the current window metrics of the WindowManager.
 */
object WindowDensityHelper : DensityCompatHelper {
    /**
     * Density comes from the current window metrics, not from the context's resources.
     */
    override fun getDensity(context: Context): Float {
        val wm = context.getSystemService(WindowManager::class.java)
        return wm.currentWindowMetrics.density
    }
}
