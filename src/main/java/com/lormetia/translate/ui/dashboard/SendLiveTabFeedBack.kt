package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.hasOverlayPermission
import unnamed.PermissionUtils

// Reports the live tab entry only while neither the required permissions nor the overlay permission are granted.
internal suspend fun sendLiveTabFeedBack(context: Context, fragment: SubDashboardFragment) {
    // Returning early here means feedback is never sent once all permissions are granted, even if
    // overlay permission is absent.
    if(PermissionUtils.hasAllPermissions(context)){
        return
    }
    val isSystemAlertPermissionGranted = context.hasOverlayPermission()
    if (!isSystemAlertPermissionGranted){
        fragment.feedBack("MA_live_tab_enter_initial")
    }
}
