package unnamed

import android.content.Context

/**
 * What an application that shows ads offers the vocabulary screens. Ads are an outside service
 * this build does not include, so no application implements it and the screens run without ads.
 */
interface AdHelper {
    fun isAdReady(context: Context): Boolean

    fun isAdEnabled(context: Context): Boolean

    fun showAd(context: Context)
}
