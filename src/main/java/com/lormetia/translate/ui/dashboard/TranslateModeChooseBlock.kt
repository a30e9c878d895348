package com.lormetia.translate.ui.dashboard

import android.content.Context
import android.view.View
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.analysis.EventTracker
import unnamed.ModeChooserBinding

/**
 * Selects the "simple" translate style mode.
 *
 * Tracks an analytics event, passes the mode to [FloatingManager],
 * updates the dialog-style binding so the translate row reflects the new selection,
 * and delegates to [SubDashboardFragment.onClickTranslateStyle] for UI update.
 */
internal suspend fun translateModeChoose(
    view: View,
    fragment: SubDashboardFragment,
    ctx: Context
) {
    EventTracker.track(view.context, "FL_mode_simple_click")
    FloatingManager.changeMode("simple")
    val dialogRef = fragment.mBottomTranslateModeChooseDialog
    // A missing dialog or a cleared reference yields a null binding, which is passed on as is.
    val binding = dialogRef?.get()?.binding() as ModeChooserBinding?
    fragment.updateDialogTranslateModeChooseBindingStyle(
        ctx,
        0,
        binding
    )
    // Style 0 here matches the style passed to the dialog binding, so both views show the same
    // selection.
    fragment.onClickTranslateStyle(view, 0)
}
