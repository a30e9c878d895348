package unnamed

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread

/** The id this install sends as its user id to the chat gateway (see InstallIds). */
fun Application.getUid(): String = InstallIds.getInstallId(this)

@Volatile
private var gaid: String? = null

@Volatile
private var gaidRequested = false

/**
 * The Google advertising id, or null until it is known: the first call starts the lookup on a
 * background thread (Play Services blocks), later calls return what it found.
 */
fun Application.getGaid(): String? {
    if (gaid == null && !gaidRequested) {
        gaidRequested = true
        val context = this
        thread(name = "gaid") {
            gaid = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                null
            }
        }
    }
    return gaid
}
