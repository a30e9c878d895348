/*
 * Handles one grammar-check message for an accessibility node, coordinating through the
 * container's grammarHideJob and localHandler. Empty text, unless isFeatureEnabled(1) reports
 * true, schedules a grammar-view hide after one second and a 506 message three minutes out.
 * Non-empty text cancels both and passes the text to sendMessageGrammarCorrection.
 */
package com.cylerex.overlay.view

import android.view.accessibility.AccessibilityNodeInfo
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.GrammarFeatureProvider
import unnamed.Logger4

/**
 * 处理语法检测的消息
 *
 * @see com.cylerex.overlay.view.FloatingContainer.handleMessage
 * */
class HandleMessageAction(
    private val nodeInfo: AccessibilityNodeInfo?,
    private val container: FloatingContainer
) {
    fun execute() {
        // A null node and null text both become the empty string, which takes the hide branch.
        val text = if (nodeInfo?.text == null) "" else nodeInfo.text.toString()
        if (text.isEmpty()) {
            val application = AppState.getInstance().getApplication()
            // Stays null when the application is not a GrammarFeatureProvider, and null counts as
            // not enabled below.
            var isGrammarCheck: Boolean? = null
            if (application is GrammarFeatureProvider) {
                val grammarFeatureProvider = application as GrammarFeatureProvider
                isGrammarCheck = grammarFeatureProvider.isFeatureEnabled(1)
            }
            Logger4.log(
                "FloatingContainer-Overlay",
                "handleMessage 隐藏语法检测框 isGrammarCheck:$isGrammarCheck"
            )
            if (isGrammarCheck != true) {
                container.run {
                    // Cancelling before relaunching keeps one pending hide: two empty messages 0.5
                    // s apart hide once, 1 s after the second.
                    grammarHideJob?.cancel()
                    grammarHideJob = mainScope.launch(Dispatchers.Main) {
                        delay(1000L)
                        grammarHideJob = null
                        Logger4.log(
                            "FloatingContainer-Overlay",
                            "handleMessage grammarHideJob hideGrammarView"
                        )
                        FloatingManager.hideGrammarView()
                    }
                }
                // Posts 506 only if none is queued, so repeated empty texts never push its delay
                // back.
                val handler = container.localHandler?.hasMessages(506)
                if (handler == null || !handler) {
                    // 3 分钟后发送 506 消息
                    container.localHandler?.sendEmptyMessageDelayed(
                        506,
                        3 * 60 * 1000.toLong()
                    )
                }
            }
        } else {
            Logger4.log("FloatingContainer-Overlay", "handleMessage sendMessageGrammarCorrection")
            container.run {
                grammarHideJob?.cancel()
                grammarHideJob = null
                localHandler?.removeMessages(506)
            }
            val text2 = if (nodeInfo?.text == null) "" else nodeInfo.text.toString()
            container.sendMessageGrammarCorrection(text2, nodeInfo)
        }
    }
}
