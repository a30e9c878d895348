/*
 * Handles the two buttons of a PermissionDialog shown by ConverseFragment.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettingsFromContext

class ConverseFragmentPermissionCallback(private val dialog: PermissionDialog, private val context: Context, private val fragment: ConverseFragment):
    PermissionDialog.ClickCallback {
    override fun onOkClick() {
        // OK leaves the dialog open and opens the app details settings, passing along the
        // fragment's recordSettingPermissionLauncher.
        openAppDetailsSettingsFromContext(context, fragment.recordSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        // Only cancel dismisses the dialog.
        dialog.dismiss()
    }
}
