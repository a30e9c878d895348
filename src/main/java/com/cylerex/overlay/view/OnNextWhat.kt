package com.cylerex.overlay.view

import com.cylerex.overlay.speech.SpeechWillowManager
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager

internal fun FloatingManager.onNextWhat(what: Int) {
    if (what == 160 || what == 300
        || what == 190 || what == 200
    ) {
        // These jobs take over the screen: the writing/translating overlay and floating voice end
        FloatingWritingAndTranslatingManager.instance.exit()
        SpeechWillowManager.instance.exit()
    }
}
