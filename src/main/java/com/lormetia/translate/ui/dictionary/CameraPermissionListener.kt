/*
 * Handles the camera permission dialog's buttons: OK opens permission settings through the
 * fragment's camera settings launcher, and Cancel only dismisses the dialog.
 */
package com.lormetia.translate.ui.dictionary

import android.content.Context
import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.FeatureFlags

class CameraPermissionListener(val dialog: PermissionDialog, val context: Context, val fragment: TabGptTranslateFragment) : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        FeatureFlags.openPermissionSettings(context, fragment.cameraSettingPermissionLauncher);
    }

    override fun onCancelClick() {
        dialog.dismiss();
    }
}
