/*
 * Shows the mode chooser again once it has been built: it reads the stored translation style,
 * turns it into an index, restyles the dialog held in the shared ObjectRef and shows it.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.ui.dashboard.style.styleToInt
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import kotlin.jvm.internal.Ref
import unnamed.ModeChooserBinding

internal class ModeChooserStyleUpdater(
  private val context: Context,
  private val fragment: SubDashboardFragment,
  private val dialogRef: Ref.ObjectRef<FullWidthBottomDialog<ModeChooserBinding>>,
) {
  suspend fun run() {
    val i = styleToInt(FloatOverlayModeUtils.readTranslationStyleValue(context))
    // Both steps need ModeChooserDialogOpener to have filled the ObjectRef first; until then the
    // binding passed here is null and show is skipped.
    fragment.updateDialogTranslateModeChooseBindingStyle(
      context, i, dialogRef.element?.binding()
    )
    dialogRef.element?.show()
  }
}
