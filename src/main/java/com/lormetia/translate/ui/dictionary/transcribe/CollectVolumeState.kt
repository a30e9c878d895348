/*
 * Collects volume UI states from the view model and applies each one to the volume dialog: the
 * seek bar ranges and positions first, then one enabled flag shared by every control.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.view.View

private suspend fun TranscribeActivity.collectVolumeState(dialog: VolumeSetDialogBinding) {
    // With no view model this returns at once; otherwise it suspends until the flow ends or the
    // coroutine is cancelled.
    transcribeViewModel?.uiVolumeFlow()?.collect { state ->
        dialog.speakerSeekBar.max = state.speakerMax
        dialog.micSeekBar.max = state.micMax
        dialog.speakerSeekBar.progress = state.speakerProgress
        dialog.micSeekBar.progress = state.micProgress

        dialog.micSeekBar.isEnabled = state.isEnabled
        dialog.micLabel.isEnabled = state.isEnabled
        dialog.speakerLabel.isEnabled = state.isEnabled
        dialog.speakerSeekBar.isEnabled = state.isEnabled
        dialog.resetButton.isEnabled = state.isEnabled
        dialog.confirmButton.isEnabled = state.isEnabled
        // The tools tip is visible only while the controls are disabled.
        dialog.tvToolsTip.visibility = if (!state.isEnabled) View.VISIBLE else View.GONE
    }
}
