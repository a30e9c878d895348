/*
 * Helpers for transcription tasks: finding a sentence's index by its id, finding a task by its id,
 * and a debounced reaction to a status code. Depending on the code and on the local subscription
 * state, that reaction opens a subscription, purchase or scene page and then passes the code to an
 * optional callback.
 */
package com.cylerex.overlay.speech.stt

import android.content.Context
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import unnamed.DeviceUtils
import unnamed.TranscriptionTaskInfo

object STTUtils {

    /**
     * Every sentence is cast to AudioToTextInfo, so any other element type throws
     * ClassCastException; the result is -1 when no sentenceId matches.
     */
    fun indexOfSentence(responseId: Long, info: TranscriptionTaskInfo): Int {
        val list = info.sentences
        return list.indexOfFirst {
            (it as AudioToTextInfo).sentenceId == responseId
        }
    }

    fun onTranscriptionStatusChanged(
        context: Context, code: Int?, tag: String,
        scene: Int, lcScope: DebounceCoroutineScope,
        block: ((code: Int?) -> Unit)? = null
    ) {
        lcScope.debounce(10000) {
            // Navigation happens only for codes that DeviceUtils.isRetryableCode accepts and that
            // are listed below. The block is invoked for every code, null included.
            if (DeviceUtils.isRetryableCode(code)) {
                when (code) {
                    1002 -> {
                        // Subscribed users reach the subscribed page for both 1002 and 1003; the
                        // two codes differ only in where unsubscribed users are sent.
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            RouterManager.openSubscribedPage(context)
                        } else {
                            RouterManager.openSubscriptionPage(context)
                        }
                    }

                    1003 -> {
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            RouterManager.openSubscribedPage(context)
                        } else {
                            RouterManager.openPurchasePage(context)
                        }
                    }

                    1013 -> {
                        RouterManager.openScenePage(context, scene)
                    }
                }
            }
            block?.invoke(code)
        }
    }

    /**
     * Returns the first task whose taskId matches, or null; the list is not modified.
     */
    fun findResultByTaskId(taskId: String, resultInfos: MutableList<TranscriptionTaskInfo>): TranscriptionTaskInfo? {
        return resultInfos.find {
            it.taskId == taskId
        }
    }
}
