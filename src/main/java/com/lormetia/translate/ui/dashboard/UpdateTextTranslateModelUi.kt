/*
 * Restores the current translate model id through TranslateModelHelper, depending on whether the
 * user is a VIP.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.app.TranslateModelHelper

suspend fun updateTextTranslateModelUI(isVipUser: Boolean) {
    TranslateModelHelper.restoreCurrentModelId(isVipUser)
}
