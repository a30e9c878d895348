package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.lormetia.translate.analysis.Analytics

/**
 * Sets up Firebase Analytics for Analytics.trackEvent, and reports the common parameters (login,
 * VIP, version, ...) as user properties, read from the provider each time they are reported.
 */
object AnalyticsManager {
    private var commonParamsProvider: (() -> Map<String, String?>)? = null

    fun init(context: Context) {
        if (Analytics.analytics == null) {
            Analytics.analytics = runCatching { FirebaseAnalytics.getInstance(context) }.getOrNull()
        }
    }

    fun setCommonParamsProvider(provider: () -> Map<String, String?>) {
        commonParamsProvider = provider
    }

    fun startReport() {
        val analytics = Analytics.analytics ?: return
        commonParamsProvider?.invoke()?.forEach { (key, value) -> analytics.setUserProperty(key, value) }
    }
}
