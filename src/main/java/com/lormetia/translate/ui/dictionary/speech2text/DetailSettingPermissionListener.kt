/*
 * Handles the two buttons of a permission dialog: OK passes the activity's detail-setting launcher
 * to toPermissionSetting, and cancel dismisses the dialog.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.toPermissionSetting

class DetailSettingPermissionListener(
    private val dialog: PermissionDialog,
    private val activity: Speech2TextActivity,
) : PermissionDialog.ClickCallback {

    override fun onOkClick() {
        activity.detailSettingPermissionLauncher.apply {
            toPermissionSetting(activity,this)
        }
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
