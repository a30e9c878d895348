/*
 * Handles the permission dialog's two buttons: OK opens the app's detail settings through the
 * activity's launcher, and Cancel only dismisses the dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettings

class PermissionDialogListener(
    private val dialog: PermissionDialog,
    private val activity: TranscribeActivity
) : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        openAppDetailsSettings(activity = activity, launcher = activity.detailSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
