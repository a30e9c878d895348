/*
 * Sets up the mode switch for the current transcribe mode: mode 1 disables interaction and forces
 * it off, while other modes enable it and mirror the transcribe-card flag.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun TranscribeTabFragment.bindModeSwitch(views: TranscribeTabViews) {
    if (mTranscribeMode == 1) {
        views.modeSwitch.setInteractionEnabled(false)
        // The listener is detached before setChecked, so the programmatic change does not call
        // updateModeSwitch.
        views.modeSwitch.setOnCheckedChangeListener(null)
        views.modeSwitch.setChecked(false)
        views.modeSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                updateModeSwitch(isChecked)
            }
        }
    } else {
        views.modeSwitch.setInteractionEnabled(true)
        views.modeSwitch.setOnCheckedChangeListener(null)
        views.modeSwitch.setChecked(mIsOpenWithTranscribeCard)
        views.modeSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                updateModeSwitch(isChecked)
            }
        }
    }
}
