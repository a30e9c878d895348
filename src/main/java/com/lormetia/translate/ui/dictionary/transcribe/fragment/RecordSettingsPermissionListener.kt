/*
 * Reacts to a PermissionDialog's buttons: confirming sends the user to the app details settings
 * using the fragment's recordSettingPermissionLauncher, while cancelling only dismisses the
 * dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.content.Context
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettingsFromContext

class RecordSettingsPermissionListener(
    private val dialog: PermissionDialog,
    private val context: Context,
    private val fragment: TranscribeCallFragment
) : PermissionDialog.ClickCallback {

    /**
     * The dialog stays open after this call.
     */
    override fun onOkClick() {
        openAppDetailsSettingsFromContext(context, fragment.recordSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
