/*
 * Builds and shows the mode chooser bottom sheet. It reads the stored translation style, turns it
 * into an index and styles the binding before creating the dialog. The dialog is stored in the
 * shared ObjectRef and, through a soft reference, on the fragment, where the mode click handlers
 * later read its binding.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dashboard.style.styleToInt
import com.lormetia.translate.ui.dictionary.transcribe.views.FullWidthBottomDialog
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref
import unnamed.ModeChooserBinding

internal class ModeChooserDialogOpener(
  private val context: Context,
  private val fragment: SubDashboardFragment,
  private val modeChooserBinding: ModeChooserBinding,
  private val dialogRef: Ref.ObjectRef<FullWidthBottomDialog<ModeChooserBinding>>,
) {
  suspend fun run() {
    val i = styleToInt(FloatOverlayModeUtils.readTranslationStyleValue(context))
    fragment.updateDialogTranslateModeChooseBindingStyle(context, i, modeChooserBinding)
    dialogRef.element = FullWidthBottomDialog(
      context, modeChooserBinding
    ).apply {
      // Refresh the mode icon once the chooser is closed.
      setOnDismissListener {
        fragment.binding?.modelIcon?.let {
          TranslateModelHelper.rotateArrow(it, false)
        }
      }
    }
    // A soft reference lets the dialog be reclaimed, so any get() on it can return null.
    fragment.mBottomTranslateModeChooseDialog = SoftReference(dialogRef.element)
    dialogRef.element?.show()
  }
}
