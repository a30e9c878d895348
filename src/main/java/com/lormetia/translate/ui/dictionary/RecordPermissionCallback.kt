/*
 * Handles the microphone permission-denied dialog. OK opens settings through the activity's
 * record-settings launcher, and Cancel only dismisses.
 */
package com.lormetia.translate.ui.dictionary

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.FeatureFlags

/** Permission-denied dialog for the microphone. */
internal class RecordPermissionCallback(
    private val dialog: PermissionDialog,
    private val activity: DictionaryTranslateResultActivity
) : PermissionDialog.ClickCallback {

    override fun onOkClick() {
        // Unlike Cancel, this path leaves the dialog open.
        FeatureFlags.launchSettings(activity, activity.recordSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
