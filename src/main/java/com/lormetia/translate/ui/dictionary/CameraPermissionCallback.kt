package com.lormetia.translate.ui.dictionary

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.FeatureFlags

/**
 * Permission-denied dialog for the camera. "OK" sends the user to settings (via a result launcher);
 * "Cancel" just dismisses the dialog.
 */
internal class CameraPermissionCallback(
    private val dialog: PermissionDialog,
    private val activity: DictionaryTranslateResultActivity
) : PermissionDialog.ClickCallback {

    override fun onOkClick() {
        // Settings are opened through the camera launcher so the result comes back to the camera
        // handling in the activity.
        FeatureFlags.launchSettings(activity, activity.cameraSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        // Cancel only dismisses; no permission request or settings launch follows.
        dialog.dismiss()
    }
}
