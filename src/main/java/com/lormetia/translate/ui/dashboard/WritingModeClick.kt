/*
 * Handles the writing-mode tap, which first needs accessibility to be enabled. Without it, the tap
 * only runs requestPermission through fragment.doubleClick().guardedClick, and the mode does not
 * change. With it, the flow matches the other modes and uses style index 4.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.view.View
import com.cylerex.overlay.tools.isAccessibilityEnabledAsync
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.analysis.trackEventWithInstallId

internal class WritingModeClick(
  private val view: View,
  private val fragment: SubDashboardFragment,
  private val context: Context,
) {
  suspend fun run() {
    // Writing mode needs the permission first; ask for it and stop here.
    if (!context.isAccessibilityEnabledAsync()) {
      fragment.doubleClick().guardedClick {
        requestPermission(fragment)
      }
      return
    }
    // The event and the mode change happen only after the accessibility check passes.
    view.context.trackEventWithInstallId("FL_mode_writing_click")
    FloatingManager.changeMode("writing")
    fragment.updateDialogTranslateModeChooseBindingStyle(
      context, 4,
      fragment.mBottomTranslateModeChooseDialog?.get()?.binding()
    )
    fragment.onClickTranslateStyle(view, 4)
  }
}

private fun requestPermission(fragment: SubDashboardFragment) {
  fragment.startRequestPermission1()
}
