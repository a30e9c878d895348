/*
 * Refreshes the fragment's notification with the current floating-enabled state and does nothing
 * when the fragment has no notification manager.
 */
package com.lormetia.translate.ui.setting

import android.content.Context
import com.cylerex.overlay.view.isFloatingEnabled

internal suspend fun TabMineFragment.switchNotificationStatus(context: Context) {
    notificationManager?.let {
        val notificationData = context.isFloatingEnabled()
        it.showNotification(notificationData)
    }
}
