package com.cylerex.overlay.view

import kotlinx.coroutines.launch
import unnamed.ModeListener
import unnamed.qw2

class FloatingMenuCallBack :ModeListener {
    override fun onclickMode(mode: String) {
        // Each mode click starts its own coroutine on the shared static scope, so several mode
        // changes can run at once.
        FloatingManager.getScopeStatic().launch(qw2.uc()) {
            FloatingManager.changeMode(mode)
        }
    }
}
