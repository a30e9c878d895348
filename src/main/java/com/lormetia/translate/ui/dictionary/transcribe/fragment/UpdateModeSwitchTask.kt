package com.lormetia.translate.ui.dictionary.transcribe.fragment

/**
 * Applies the checked state of the mode switch through [updateModeSwitch].
 */
internal suspend fun TranscribeTabFragment.updateModeSwitchTask(isChecked: Boolean) {
    // Passes isChecked to updateModeSwitch unchanged.
    updateModeSwitch(isChecked)
}
