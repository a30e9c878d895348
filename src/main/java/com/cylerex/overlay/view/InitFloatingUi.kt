package com.cylerex.overlay.view

/**
 * Uses the manager's stored application, not one passed in.
 */
private suspend fun initFloatingUi() {
    FloatingManager.suspendInitFloatingUI(FloatingManager.mApplication)
}
