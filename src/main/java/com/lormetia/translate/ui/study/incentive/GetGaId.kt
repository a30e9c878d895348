/*
 * Looks up the device advertising ID through Google Play services and caches it in
 * LearnIncentive.initId, so later calls return without another lookup.
 */
package com.lormetia.translate.ui.study.incentive

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import unnamed.Logger4
import java.io.IOException

suspend fun getGaId(context: Context?): String? {
    val cacheUserId = LearnIncentive.initId
    // Only a non-null cached value short-circuits, so a lookup that failed earlier is tried again
    // on the next call.
    if (cacheUserId != null) {
        return cacheUserId
    }
    var adInfo: AdvertisingIdClient.Info? = null
    try {
        if (context == null) return null
        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: GooglePlayServicesNotAvailableException) {
        Logger4.error("SkyScore", "GooglePlayServicesNotAvailableException", e)
    } catch (e: GooglePlayServicesRepairableException) {
        Logger4.error("SkyScore", "GooglePlayServicesRepairableException", e)
    } catch (e: IOException) {
        Logger4.error("SkyScore", "IOException", e)
    } catch (e: IllegalStateException) {
        Logger4.error("SkyScore", "IllegalStateException", e)
    }
    // If any of the four caught exceptions fired, adInfo stays null, so null is both cached and
    // returned.
    LearnIncentive.initId = adInfo?.id
    return adInfo?.id
}
