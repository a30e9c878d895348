package com.lormetia.translate.ui.dictionary.transcribe.permission

import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettings
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

internal class PermissionDialogListener(
    private val dialog: PermissionDialog,
    private val activity: TranscribePermissionActivity,
) : PermissionDialog.ClickCallback {

    override fun onOkClick() {
        // The settings result comes back to the activity's launcher, which requests the
        // permissions again.
        openAppDetailsSettings(activity, activity.recordSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        // Cancelling has the same effect as exitTranscribeState: it tears down the shared ad,
        // closes the dialog and finishes the activity.
        val interAd = TranscribeManager.instance.getInterAd()
        interAd?.onDestroy()
        dialog.dismiss()
        activity.finish()
    }
}
