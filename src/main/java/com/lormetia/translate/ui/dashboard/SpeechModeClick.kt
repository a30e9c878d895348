/*
 * Handles the speech-mode tap: it logs an event, switches the overlay to "speech", then applies
 * style index 2 to the chooser dialog, when its soft reference still holds it, and to the
 * fragment.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.view.View
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.analysis.trackEventWithInstallId

internal class SpeechModeClick(
  private val view: View,
  private val fragment: SubDashboardFragment,
  private val context: Context,
) {
  suspend fun run() {
    view.context.trackEventWithInstallId("FL_mode_speech_click")
    FloatingManager.changeMode("speech")
    fragment.updateDialogTranslateModeChooseBindingStyle(
      context, 2,
      fragment.mBottomTranslateModeChooseDialog?.get()?.binding()
    )
    fragment.onClickTranslateStyle(view, 2)
  }
}
