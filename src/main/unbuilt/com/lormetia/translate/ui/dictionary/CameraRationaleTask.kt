package com.lormetia.translate.ui.dictionary

import com.cylerex.translate.lib.middle.language.getCameraFirstLanTab
import com.cylerex.translate.lib.middle.language.getCameraSecondLanTab
import com.lormetia.lib.base.activity.showRationaleDialog
import unnamed.PermissionRationale

/** Looks up the two camera languages and shows the permission-rationale dialog for them. */
internal class CameraRationaleTask(private val activity: DictionaryTranslateResultActivity) {

    suspend fun run() {
        // Both language lookups are suspend calls and finish before the dialog is built, so the
        // dialog always gets both values.
        val camera1 = getCameraFirstLanTab(activity)
        val camera2 = getCameraSecondLanTab(activity)
        // The rationale text is built from the two camera languages looked up above.
        activity.showRationaleDialog(PermissionRationale.create(activity, camera1, camera2))
    }
}
