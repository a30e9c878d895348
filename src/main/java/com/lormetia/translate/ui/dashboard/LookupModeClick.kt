/*
 * Handles the lookup-mode tap: it logs an event, switches the overlay to "lookup", then applies
 * style index 3 to the chooser dialog, if one is still held, and to the fragment.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.view.View
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.analysis.trackEventWithInstallId

internal class LookupModeClick(
  private val view: View,
  private val fragment: SubDashboardFragment,
  private val context: Context,
) {
  suspend fun run() {
    view.context.trackEventWithInstallId("FL_mode_lookup_click")
    // The mode name and index go together; the sibling handlers pair general with 1, speech with 2
    // and writing with 4.
    FloatingManager.changeMode("lookup")
    fragment.updateDialogTranslateModeChooseBindingStyle(
      context, 3,
      fragment.mBottomTranslateModeChooseDialog?.get()?.binding()
    )
    fragment.onClickTranslateStyle(view, 3)
  }
}
