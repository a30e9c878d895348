/*
 * Handles the permission dialog's buttons: OK opens app settings through the camera-settings
 * launcher, and Cancel only dismisses the dialog.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.openAppSettings

class PermissionDialogCallback(private val dialog: PermissionDialog, private val activity: IntelligenceAgentActivity) :
    PermissionDialog.ClickCallback {
    override fun onOkClick() {
        activity.openAppSettings(activity.cameraSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
