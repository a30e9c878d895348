/*
 * Handles a permission dialog for notification settings: OK passes the activity's notifications
 * launcher to toPermissionSetting, and cancel only dismisses the dialog without opening settings.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.toPermissionSetting

class NotificationsSettingPermissionListener(
    private val dialog: PermissionDialog,
    private val activity: Speech2TextActivity,
) : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        activity.mNotificationsSettingPermissionLauncher.apply {
            toPermissionSetting(activity,this)
        }
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
