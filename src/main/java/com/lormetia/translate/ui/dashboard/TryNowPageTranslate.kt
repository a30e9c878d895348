/*
 * Starts page translation after two separate permission checks.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.checkPermission
import com.cylerex.overlay.view.FloatingManager
import kotlinx.coroutines.delay
import unnamed.PermissionUtils

internal suspend fun tryNowPageTranslate(ctx: Context, fragment: SubDashboardFragment) {
    if (!PermissionUtils.isGranted(ctx)) {
        fragment.startRequestPermission1()
        return
    }
    // If either check fails, permission is requested; only when both pass does it wait 300 ms and
    // send the enter-page message.
    if (!checkPermission(ctx)) {
        fragment.startRequestPermission1()
    } else {
        delay(300L)
        FloatingManager.sendMessageEnterPage()
    }
}
