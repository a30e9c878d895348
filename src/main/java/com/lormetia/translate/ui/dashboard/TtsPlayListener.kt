/*
 * Relays text-to-speech playback events to the activity. Start marks the item with the given key
 * as playing, and completion or failure marks it as stopped.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.LogUtil
import unnamed.SpeechCallback

class TtsPlayListener(val activity: IntelligenceAgentActivity) : SpeechCallback {
    override fun onStart(key: Any?) {
        super.onStart(key)
        LogUtil.d("IntelligenceAgentPage", "ITTSPlayCompletionListener onStart key:$key")
        activity.updateUIAudioPlayLayout(key, true)
    }

    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
        super.onCompletion(isEarphonePlay, key)
        LogUtil.d("IntelligenceAgentPage", "ITTSPlayCompletionListener onCompletion isEarphonePlay:$isEarphonePlay key:$key")
        activity.updateUIAudioPlayLayout(key, false)
    }

    override fun onFailed(isEarphonePlay: Boolean) {
        super.onFailed(isEarphonePlay)
        LogUtil.d("IntelligenceAgentPage", "ITTSPlayCompletionListener onFailed isEarphonePlay:$isEarphonePlay")
        // onFailed carries no key, so the view model's currentKey decides which item is reset.
        activity.updateUIAudioPlayLayout(activity.agentViewModel.currentKey, false)
    }
}
