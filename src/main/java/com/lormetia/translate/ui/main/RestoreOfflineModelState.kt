/*
 * Copies two stored preferences into TranslateModelHelper: the offline-ready flag, which defaults
 * to false, and the offline text model string.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.TranslateModelHelper

/**
 * 恢复离线模型状态与已下载的离线模型。
 */
internal suspend fun MainActivity.restoreOfflineModelState() {
    val isDownloadedOfflineMode = HiSPUtil.getBooleanSuspend("key_offline_mode_downloaded", false)
    TranslateModelHelper.offlineReady = isDownloadedOfflineMode

    // No default is passed here, so whatever getStringSuspend returns for a missing key is stored
    // unchanged.
    val offlineTextModel = HiSPUtil.getStringSuspend("key_offline_text_model")
    TranslateModelHelper.offlineModelJson = offlineTextModel
}
