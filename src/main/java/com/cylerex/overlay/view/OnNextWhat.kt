package com.cylerex.overlay.view

import com.cylerex.overlay.speech.SpeechWillowManager
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager

internal fun FloatingManager.onNextWhat(what: Int) {
    if (what == 160 || what == 300
        || what == 190 || what == 200
    ) {
        // These message types exit the writing/translating overlay
        FloatingWritingAndTranslatingManager.instance.exit()
    }
    // Speech is exited for every message type, not only the four listed above.
    SpeechWillowManager.instance.exit()
}
