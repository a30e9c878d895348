/*
 * Builds WindowMetricsInfo from WindowManager's current window metrics for a Context and passes
 * Activity requests to ActivityWindowMetrics.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.WindowManager

object CurrentWindowMetricsProvider : WindowMetricsProvider {

    override fun getMetrics(context: Context, densityCompatHelper: DensityCompatHelper): WindowMetricsInfo {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val bounds = windowManager.currentWindowMetrics.bounds
        // WindowMetrics.getDensity exists only from API 34, so this path needs that level or
        // newer.
        val density = windowManager.currentWindowMetrics.density
        return WindowMetricsInfo(bounds, density)
    }

    override fun getActivityMetrics(activity: Activity, densityCompatHelper: DensityCompatHelper): WindowMetricsInfo {
        return ActivityWindowMetrics.getActivityMetrics(activity, densityCompatHelper)
    }
}
