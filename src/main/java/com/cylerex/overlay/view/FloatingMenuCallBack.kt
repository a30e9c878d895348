/*
 * Forwards a mode picked in the menu to FloatingManager.changeMode, launched on the main
 * dispatcher in the manager's static scope.
 */
package com.cylerex.overlay.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ModeListener

class FloatingMenuCallBack :ModeListener {
    override fun onclickMode(mode: String) {
        FloatingManager.getScopeStatic().launch(Dispatchers.Main) {
            FloatingManager.changeMode(mode)
        }
    }
}
