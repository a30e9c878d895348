/*
 * Turns the floating overlay off by clearing the fragment flag, unchecking the switch, saving
 * false and updating translate alpha, then stopping live caption, hiding the floating view and
 * closing the access service.
 */
package com.lormetia.translate.ui.dashboard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.cylerex.overlay.service.AccessService
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.ui.tool.hideFloating

suspend fun stopFloatingAndCloseAccess(fragment: SubDashboardFragment, activity: FragmentActivity) {
    fragment.isFloatShow = false
    fragment.binding?.floatSwitch?.let {
        // The third argument is true only when the lifecycle is at least RESUMED at call time.
        fragment.setCheck(it, false, fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    fragment.dashboardViewModel.saveFloatSetting(false)
    fragment.updateTranslateAlpha(false)

    FloatingManager.stopLiveCaption(false)
    activity.hideFloating()
    AccessService.closeAccess(activity)
}
