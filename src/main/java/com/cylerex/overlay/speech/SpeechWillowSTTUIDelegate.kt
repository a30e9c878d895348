/*
 * Implements STTListener for the overlay. Status codes that DeviceUtils treats as timeout or
 * retryable close the feature through SpeechWillowManager, and all other codes go to the overlay
 * view. Each result batch is joined into recognised and translated text and shown on the main
 * thread. The remaining callbacks only call the interface defaults.
 */
package com.cylerex.overlay.speech

import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.lib.ext.launchSafe
import kotlinx.coroutines.Dispatchers
import unnamed.AppCoroutineScope
import unnamed.AudioResultJoiner
import unnamed.DeviceUtils
import unnamed.LogUtil
import unnamed.STTListener
import unnamed.STTResultInfo

internal class SpeechWillowSTTUIDelegate(overlayView: SpeechWillowOverlayView?) :
    STTListener {
    private val logTag = "SpeechWillowSTTUIDelegate"
    /**
     * The view is mutable and nullable; while it is null, status codes and text are silently
     * dropped.
     */
    var overlayView: SpeechWillowOverlayView? = overlayView
    override fun onSTTStart(audioToTextInfo: AudioToTextInfo?) {
        super.onSTTStart(audioToTextInfo)
    }

    override fun onSTTStatusChange(code: Int?, audioToTextInfo: AudioToTextInfo?) {
        super.onSTTStatusChange(code, audioToTextInfo)
        LogUtil.log(logTag, "onSTTStatusChange code:$code")
        // For these codes the view never receives setCode; the manager's exit handles them
        // instead.
        if (DeviceUtils.isTimeoutCode(code) || DeviceUtils.isRetryableCode(code)) {
            SpeechWillowManager.instance.exit()
        } else {
            overlayView?.setCode(code)
        }
    }

    override fun onAudioData(data: ByteArray?, size: Int) {
        super.onAudioData(data, size)
    }

    override fun onSTTStop(audioToTextInfo: AudioToTextInfo?) {
        super.onSTTStop(audioToTextInfo)
    }

    override fun onSTTInfo(
        resultInfos: List<STTResultInfo?>,
        audioToTextInfo: AudioToTextInfo?
    ) {
        super.onSTTInfo(resultInfos, audioToTextInfo)
        LogUtil.log(logTag, "onSTTInfo")
        // Both strings are rebuilt from the whole resultInfos list on each call, then handed to
        // the view on the main thread through launchSafe.
        AppCoroutineScope.instance.launchSafe(Dispatchers.Main) {
            overlayView?.showText(
                AudioResultJoiner.joinResultText(resultInfos),
                AudioResultJoiner.joinTranslateText(resultInfos)
            )
        }
    }

    override fun onSTTEnd(audioToTextInfo: AudioToTextInfo?) {
        super.onSTTEnd(audioToTextInfo)
        LogUtil.log(logTag, "onSTTEnd")
    }

    override fun onSTTCancel(audioToTextInfo: AudioToTextInfo?) {
        super.onSTTCancel(audioToTextInfo)
    }
}
