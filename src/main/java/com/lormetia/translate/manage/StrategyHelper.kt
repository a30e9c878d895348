/*
 * Chooses which translation strategies apply to one request, based on its TranslateType, the
 * server switch, the selected model id and a language code. Offline readiness is read once per
 * call from TranslateModelHelper. The result is a new list whose order is exactly the order of the
 * adds below.
 */
package com.lormetia.translate.manage

import androidx.annotation.Keep
import com.cylerex.translate.log as logInfo
import com.lormetia.translate.app.TranslateModelHelper

object StrategyHelper {

    /**
     * Returns a new list on each call, and a type matched by no branch gets an empty list.
     */
    @Keep
    fun getStrategyList(
        strategy: TranslateType,
        isOpenServer: Boolean,
        modelId: String,
        languageCode: String
    ): List<TranslateStrategy> {
        val modelHelper = TranslateModelHelper
        // Read once here, so every branch below sees the same readiness value.
        val isOfflineDownload = modelHelper.offlineReady
        val strategies: MutableList<TranslateStrategy> = ArrayList()
        when (strategy) {

            // StoreStrategy always comes first. With an offline model id the order is Offline and
            // then Server, and otherwise Server and then Offline. For example, an offline model
            // that is downloaded, with an unsupported language and the server on, gives [Store,
            // Server].
            TranslateType.INPUT_TRANSLATE,
            TranslateType.RESULT_TRANSLATE,
            TranslateType.FLOATING_VOICE_TRANSLATE,
            TranslateType.FACE2FACE_TRANSLATE,
            TranslateType.MEETING_TRANSLATE,
            TranslateType.FLOATING_TRANSLATE,
            -> {

                logInfo(message = "StrategyHelper 模型选择modelId:" + modelId + "---isOfflineDownload:" + isOfflineDownload)
                if (modelHelper.isOfflineModelId(modelId)) {
                    strategies.add(StoreStrategy())
                    // The language code is consulted only for offline model ids. The other branch
                    // adds Offline whenever the model is downloaded, without checking the
                    // language.
                    val isOffline = modelHelper.checkOfflineLanguage(languageCode)
                    logInfo(message = "StrategyHelper 离线翻译是否支持----$isOffline")
                    if (isOfflineDownload && isOffline) {
                        strategies.add(OfflineStrategy())
                    }
                    if (isOpenServer) {
                        strategies.add(ServerStrategy())
                    }
                } else {
                    strategies.add(StoreStrategy())
                    if (isOpenServer) {
                        strategies.add(ServerStrategy())
                    }
                    // Offline
                    if (isOfflineDownload) {
                        strategies.add(OfflineStrategy())
                    }
                }
            }
            // Page and camera requests each get only MultiTranslateStrategy and ignore the server
            // switch and offline state.
            TranslateType.PAGE_TRANSLATE -> {
                strategies.add(MultiTranslateStrategy())
            }
            // For ASR the model id and language are ignored. The list is Store, then Offline if
            // downloaded, then Server if enabled.
            TranslateType.ASR_TRANSLATE -> {
                strategies.add(StoreStrategy())
                if (isOfflineDownload)
                    strategies.add(OfflineStrategy())
                if (isOpenServer) {
                    strategies.add(ServerStrategy())
                }
            }

            TranslateType.CAMERA_TRANSLATE -> {
                strategies.add(MultiTranslateStrategy())
            }
        }
        return strategies
    }
}
