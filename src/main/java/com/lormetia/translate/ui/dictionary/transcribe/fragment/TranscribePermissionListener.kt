/*
 * Handles the permission dialog's two buttons. OK opens the app details settings through the
 * fragment's recordSettingPermissionLauncher, and cancel only dismisses the dialog. onOkClick
 * itself never dismisses the dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.content.Context
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.openAppDetailsSettingsFromContext

class TranscribePermissionListener(
    private val dialog: PermissionDialog,
    private val context: Context,
    private val fragment: TranscribeTabFragment
) : PermissionDialog.ClickCallback {

    override fun onOkClick() {
        context.openAppDetailsSettingsFromContext(fragment.recordSettingPermissionLauncher)
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
