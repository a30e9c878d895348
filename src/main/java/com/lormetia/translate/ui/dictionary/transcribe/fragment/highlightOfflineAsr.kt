/*
 * Passes 9 and whether offline speech recognition is available to the adapter's highlight setter;
 * nothing happens when the adapter is null.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Application
import com.fenrivio.endspeech2text.EndSpeech2TextHelper

internal fun highlightOfflineAsr(fragment: TranscribeCallFragment, application: Application) {
    fragment.mConverseAdapter?.setHighlight(
        9,
        EndSpeech2TextHelper.isOfflineAsrAvailable(application)
    )
}
