/*
 * Handles the two buttons of a permission dialog. OK hands the activity and its detail-settings
 * launcher to FeatureFlags.openDetailSettings without closing the dialog, and Cancel only
 * dismisses it.
 */
package com.lormetia.translate.ui.dictionary.face2face

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.FeatureFlags

class SettingsPermissionCallback(private val dialog: PermissionDialog,
                                 private val activity: Face2faceActivity)
    : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        FeatureFlags.openDetailSettings(activity, activity.detailSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
