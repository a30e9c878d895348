/*
 * Routes the transcribe button: on the VoIP page it logs a dial-pad click, then opens the VoIP
 * page for logged-in users or sends others to login; otherwise it starts transcription.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import unnamed.GoogleLoginHelper
import unnamed.Logger4

private suspend fun TranscribeTabFragment.onTranscribeClicked() {
    if (isVoipPage()) {
        Logger4.d("TranscribeTabFragment", "toVoipPage")
        // The click event is logged only while a context is attached.
        context?.let { EventTracker.logEvent(it, "CO_call_dialpad_click") }
        if (!SubscriptionManager.isLoggedIn) {
            GoogleLoginHelper.addListener(iLoginCallback)
            GoogleLoginHelper.removeListener(iLoginCallback)
            RouterManager.openLogin(requireContext(), 1, false)
        } else {
            toVoipPage()
        }
    } else {
        toTranscribe()
    }
}
