/*
 * Waits 300 ms, then asks TranscribeService to show its floating card, using the fragment's
 * context.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.ui.dictionary.transcribe.service.TranscribeService
import kotlinx.coroutines.delay

class ToTranscribeCardShowFloat(private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        // If the fragment detaches during this delay, requireContext below throws.
        delay(300)
        // The other parameters keep their default values
        TranscribeService.startService(fragment.requireContext(), "action_show_float_card")
    }
}
