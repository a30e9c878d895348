/*
 * Returns whether the accessibility service is running. When it is not, the local broadcast goes
 * out before false is returned, so only receivers registered in this process can start the
 * request.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 检查无障碍服务是否开启，未开启则发送请求无障碍权限的本地广播
 */
suspend fun checkAccessibilityEnabled(context: Context): Boolean {
    val isEnabled = context.isAccessibilityServiceRunning()
    if (!isEnabled) {
        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(
            Intent("action_broadcast_request_accessibility")
        )
        return false
    }

    return true
}
