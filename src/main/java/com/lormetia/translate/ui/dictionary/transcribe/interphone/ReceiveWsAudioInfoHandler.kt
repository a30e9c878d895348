/*
 * Reacts to a ws code after a pause by routing to mode selection for two codes and ignoring all
 * others, including null.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import com.lormetia.lib.base.manager.RouterManager
import kotlinx.coroutines.delay
import unnamed.asActivity

internal class ReceiveWsAudioInfoHandler(
    private val wsCode: Int?,
    private val activity: InterphoneActivity,
) {
    /**
     * Waits 300 ms, then leaves this page for ws codes 1002 and 1003.
     */
    suspend fun run() {
        // delay suspends rather than blocks, so cancelling the caller's coroutine ends the pause
        // and no navigation happens.
        delay(300)
        when (wsCode) {
            // 1002 starts mode selection, while 1003 returns to it. Both then finish this
            // activity.
            1002 -> {
                RouterManager.startModeSelection(activity.asActivity())
                activity.finish()
            }
            1003 -> {
                RouterManager.returnToModeSelection(activity.asActivity())
                activity.finish()
            }
        }
    }
}
