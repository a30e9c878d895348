/*
 * Passes this activity and its earphone icon view to `GuideManager.noOpSuspend` and suspends until
 * it returns.
 */
package com.lormetia.translate.ui.dictionary.transcribe

private suspend fun TranscribeActivity.showEarphoneButtonUi() {
    binding.ivEarphone.let { ivEarphone ->
        GuideManager.noOpSuspend(
            this,
            ivEarphone,
        )
    }
}
