/*
 * Before the mode is marked as initialized, a stored "writing" mode is replaced with "simple".
 * Grammar state is then exited on every call, whatever the mode.
 */
package com.cylerex.overlay.view

import android.app.Application
import com.cylerex.overlay.tools.FloatOverlayModeUtils

private suspend fun initFloatingMode(application: Application) {
    val isInit = FloatOverlayModeUtils.isModeInitialized()
    if (!isInit) {
        val mode = FloatOverlayModeUtils.getMode(application)
        if (mode == "writing"){
            FloatOverlayModeUtils.setMode(application, "simple")
        }
    }

    FloatingManager.exitGrammarState()
}
