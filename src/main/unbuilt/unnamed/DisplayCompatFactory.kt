/*
 * Supplies WindowMetricsInfo for an Activity or a Context by delegating to the shared
 * WindowMetricsProvider instance. Both calls pass along one DensityCompatHelper, which comes from
 * the constructor or defaults to DensityCompatHelper.instance(). Each factory also builds a list
 * of eight integers when it is created.
 */
package unnamed

import android.app.Activity
import android.content.Context

internal class DisplayCompatFactory(
    densityCompatHelper: DensityCompatHelper = DensityCompatHelper.instance()
) : DisplayCompatProvider {
    private val densityCompatHelper: DensityCompatHelper

    /**
     * Filled once per factory, in this order, from the eight calls below.
     */
    private val supportedCategories = ArrayList<Int>().apply {
        add(androidx.core.view.uc.un.uh())
        add(androidx.core.view.uc.un.ug())
        add(androidx.core.view.uc.un.ub())
        add(androidx.core.view.uc.un.ud())
        add(androidx.core.view.uc.un.uj())
        add(androidx.core.view.uc.un.uf())
        add(androidx.core.view.uc.un.uk())
        add(androidx.core.view.uc.un.uc())
    }

    init {
        this.densityCompatHelper = densityCompatHelper
    }
    override fun createForActivity(activity: Activity): WindowMetricsInfo {
        return WindowMetricsProvider
            .instance()
            .forActivity(activity, densityCompatHelper)
    }

    override fun createForContext(context: Context): WindowMetricsInfo {
        return WindowMetricsProvider
            .instance()
            .forContext(context, densityCompatHelper)
    }
}
