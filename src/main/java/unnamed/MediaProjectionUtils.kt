/*
 * Asks this app's MediaProjectionService, through startService, to stop text detection.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.cylerex.inner.media.projection.MediaProjectionService

fun Context.stopTextDetection(){
    val intent = Intent(this, MediaProjectionService::class.java)
    intent.action = "action_detect_text_stop"
    intent.setPackage(packageName)
    startService(intent)
}
