/*
 * Highlights item 5 in the transcribe settings fragment if the blue dot is still due, then records
 * the dot as shown and hides its icon.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.view.View

class TranscribeSetViewReadyAction(private val activity: Face2faceActivity) {
    suspend fun run() {
        if (activity.blueDotNeedShow()) {
            activity.mTranscribeSetFragment?.highlightItem(5)
        }
        activity.updateBlueDotShowed()

        activity.binding.blueDotIcon.visibility = View.GONE
        // currentActiveView is reduced by one here, so view 2 is passed as 1.
        activity.mTranscribeSetFragment?.setViewStatus(3, false, null, activity.currentActiveView - 1)
    }
}
