/*
 * Logs the replacement text, then sends it through floatingWritingManager inside the
 * initFloatingWritingManager callback; the safe call sends nothing while the manager is null.
 */
package com.cylerex.overlay.view

import unnamed.Logger

internal suspend fun FloatingContainer.replayGrammarCorrection(replayText: String){
    Logger.log("FloatingContainer-Overlay", "sendGrammarCorrectionReplaceMessage replayText:${replayText}")
    initFloatingWritingManager {
        floatingWritingManager?.sendGrammarCorrectionReplaceMessage(replayText)
    }
}
