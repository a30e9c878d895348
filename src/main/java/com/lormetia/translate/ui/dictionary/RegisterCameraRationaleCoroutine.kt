/*
 * Reads the first and second camera language tabs for the given context, builds a permission
 * rationale text from that pair, and hands the text to copyWithToast on the same context.
 */
package com.lormetia.translate.ui.dictionary

import android.content.Context
import com.cylerex.translate.lib.middle.language.getCameraFirstLanTab
import com.cylerex.translate.lib.middle.language.getCameraSecondLanTab
import com.lormetia.lib.base.activity.copyWithToast
import unnamed.PermissionRationale

internal suspend fun registerCameraRationaleCoroutine(context: Context) {
        val cameraFirstLanTab = getCameraFirstLanTab(context);
        val cameraSecondLanTab = getCameraSecondLanTab(context);
        val buildRationale = PermissionRationale.buildRationale(context, cameraFirstLanTab, cameraSecondLanTab);
        context.copyWithToast(buildRationale);
}
