/*
 * Handles the two buttons of a permission dialog: OK opens the permission settings through the
 * activity's detailSettingPermissionLauncher, and cancel dismisses the dialog.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.lib.base.dialog.PermissionDialog
import unnamed.openPermissionSettings

class PermissionDialogListener(
    private val dialog: PermissionDialog,
    private val activity: VocabularyDoQuestionActivityV2
) : PermissionDialog.ClickCallback {
    override fun onOkClick() {
        activity.run {
            openPermissionSettings(detailSettingPermissionLauncher)
        }
    }

    override fun onCancelClick() {
        dialog.dismiss()
    }
}
