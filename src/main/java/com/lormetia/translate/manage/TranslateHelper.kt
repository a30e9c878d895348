/*
 * Runs a translation request through an ordered list of strategies and returns the first
 * successful result bundle, or builds a failure bundle when none succeeds. Each failed strategy's
 * error code is recorded under a store, offline or server key, and those codes drive both a single
 * second pass over the list and the final result code. Start, success and failure analytics events
 * are sent around the attempts unless the context's scene is 309.
 */
package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.getScene
import com.cylerex.translate.log
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.EventTracker
import kotlinx.coroutines.runBlocking
import unnamed.Logger2
import unnamed.ResultBundles

object TranslateHelper {

    /**
     * Blocks the calling thread until a result is ready; the strategy list depends on the type,
     * current network availability, model id and target language. With an empty list, nothing is
     * tried, the message stays empty and the error code stays -1, so the result code is -200 when
     * online and -300 when offline.
     */
    @Keep
    fun translateByStrategy(context: Context, type: TranslateType, translateBean: TranslateBean): Bundle = runBlocking {
        if (type == TranslateType.CAMERA_TRANSLATE || type == TranslateType.PAGE_TRANSLATE){
            log(message = "#STRATEGY#Multi开始翻译----")
        } else {
            log(message = "#STRATEGY#from=${translateBean.sourceLanguage},to=${translateBean.targetLanguage},text=${translateBean.sourceText},modeId =${translateBean.modelId}开始翻译----")
        }
        sendStartTranslateEvent(context, translateBean)
        val isNetworkEnabled = context.isNetworkAvailable()
        val list = StrategyHelper.getStrategyList(type, isNetworkEnabled, translateBean.modelId, translateBean.targetLanguage)

        // Overwritten on every failure, so these hold the last failed strategy's message and code,
        // not the first.
        var errorMessage = ""
        var errorCode = -1
        // One key per strategy kind, so a later failure of the same kind replaces the earlier
        // code; insertion order carries into the failure event's values.
        val map = linkedMapOf<String, Int>()
        for (strategy in list) {
            val bundle = strategy.executeStrategy(context, translateBean)
            if (ResultBundles.isSuccess(bundle)) {
                sendTranslateSuccessEvent(context, translateBean)
                return@runBlocking bundle
            } else {
                errorMessage = bundle.getString("extra_translator_error_message") ?: ""
                errorCode = bundle.getInt("extra_translator_error_code", -1)
                if (strategy is StoreStrategy) {
                    map["storeFailCode"] = errorCode
                } else if (strategy is OfflineStrategy) {
                    map["offlineFailCode"] = errorCode
                } else {
                    map["serverFailCode"] = errorCode
                }
            }
        }

        // The whole list is run a second time only when no failure recorded 1002, 1003 or 1010.
        if (!hasRetryableErrorCode(map)) {
            log(message = "#STRATEGY#from=${translateBean.sourceLanguage},to=${translateBean.targetLanguage},text=${translateBean.sourceText},翻译失败进行Retry----")
            // Failures in this second pass update neither the map nor the last error code or
            // message, so the final result reflects the first pass only.
            list.forEach { strategy ->
                val bundle = strategy.executeStrategy(context, translateBean)
                if (ResultBundles.isSuccess(bundle)) {
                    sendTranslateSuccessEvent(context, translateBean)
                    return@runBlocking bundle
                }
            }
        }

        log(message = "#STRATEGY#from=${translateBean.sourceLanguage},to=${translateBean.targetLanguage},isNetworkEnabled = $isNetworkEnabled---")
        val resultCode = errorHandle(errorCode, isNetworkEnabled, map)
        sendTranslateFailureEvent(context, translateBean, map)
        ResultBundles.create(
            translateBean.sourceText,
            translateBean.sourceLanguage,
            translateBean.targetLanguage, errorMessage, resultCode
        )
    }

    private fun sendTranslateFailureEvent(
        context: Context,
        translateBean: TranslateBean,
        map: Map<String, Int>) {
        // Scene 309 suppresses the failure event but not the failure result itself.
        if (context.getScene() == 309) {
            Logger2.d("Sky", "translate failed return by scene is 309")
            return
        }
        val resultMap = hashMapOf(
            "source_language" to translateBean.sourceLanguage,
            "target_language" to translateBean.targetLanguage
        )
        // Codes are added as strings, e.g. serverFailCode=1003 becomes "1003".
        for ((key, value) in map) {
            resultMap[key] = "$value"
        }
        EventTracker.track(context, "Trans_translate_failure", resultMap)
    }

    // Picks the final result code once every strategy has failed.
    private fun errorHandle(errorCode: Int, isNetworkEnabled: Boolean, map: Map<String, Int>): Int {

        // Precedence runs from a retryable code, to -100 anywhere, to network state. For example,
        // {storeFailCode=-100, serverFailCode=1010} gives -400. {offlineFailCode=7} while online
        // with last code 2101 gives 2101, and with last code 7 gives -200.
        return if (hasRetryableErrorCode(map)) {
            -400
        } else if (hasErrorCodeMinus100(map)) {
            -100
        } else if (isNetworkEnabled) {
            when(errorCode) {
                2101 -> {
                    2101
                }
                else -> {
                    -200
                }
            }
        } else {
            -300
        }
    }

    private fun hasErrorCodeMinus100(map: Map<String, Int>): Boolean {
        return map.containsValue(-100)
    }

    /**
     * Checks every recorded strategy code, not just the last one.
     */
    private fun hasRetryableErrorCode(map: Map<String, Int>): Boolean {
        return map.containsValue(1002)
                || map.containsValue(1003)
                ||
                map.containsValue(1010)
    }

    private fun sendStartTranslateEvent(context: Context, translateBean: TranslateBean) {
        // Same scene check as the other events, so scene 309 sends no analytics at any stage.
        if (context.getScene() == 309) {
            Logger2.d("Sky", "start translate return by scene is 309")
            return
        }
        val resultMap = hashMapOf(
            "source_language" to translateBean.sourceLanguage,
            "target_language" to translateBean.targetLanguage
        )
        EventTracker.track(context, "Trans_start_translate", resultMap)
    }

    private fun sendTranslateSuccessEvent(context: Context, translateBean: TranslateBean) {
        if (context.getScene() == 309) {
            Logger2.d("Sky", "translate success return by scene is 309")
            return
        }
        val resultMap = hashMapOf(
            "source_language" to translateBean.sourceLanguage,
            "target_language" to translateBean.targetLanguage
        )
        EventTracker.track(context, "Trans_translate_success", resultMap)
    }
}
