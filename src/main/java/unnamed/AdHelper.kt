package unnamed

import android.content.Context

/**
 * What an application that shows ads offers the vocabulary screens. Ads are an outside service
 * this build does not include: the App answers that no ad is ready or enabled.
 */
interface AdHelper {
    fun isAdReady(context: Context): Boolean

    fun isAdEnabled(context: Context): Boolean

    fun showAd(context: Context)
}
