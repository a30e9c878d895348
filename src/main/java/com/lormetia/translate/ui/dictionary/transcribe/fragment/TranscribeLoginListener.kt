/*
 * Handles Google login results for the transcribe tab. After a successful login it logs the event,
 * resets the converse and VoIP sessions, and then has the fragment reload through loadMore.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import unnamed.GoogleLoginHelper
import unnamed.Logger2

class TranscribeLoginListener(private val fragment: TranscribeTabFragment) : GoogleLoginHelper.LoginListener {
    override fun onLoginSuccess() {
        Logger2.log("TranscribeTabFragment", "onLoginSuccess")
        ConverseFragmentViewModel.resetSession()
        ConverseFragmentViewModel.resetVoipSession()
        fragment.loadMore()
    }

    override fun onCancel() {
        super.onCancel()
    }
}
