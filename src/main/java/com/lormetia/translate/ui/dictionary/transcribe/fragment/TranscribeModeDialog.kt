package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.StringResources

/**
 * The transcribe tab's mode chooser: translation, transcription only, or interview. The choice is
 * stored and shown by the tab's mode helpers, which also close this dialog.
 */
class TranscribeModeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = arrayOf(
            getString(StringResources.translation),
            getString(StringResources.transcription),
            getString(StringResources.mode_title_interview)
        )
        return AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                val tab = parentFragment as? TranscribeTabFragment ?: return@setItems
                tab.lifecycleScope.launch {
                    when (which) {
                        0 -> ShowBottomFontSetTranslateOn(tab).invoke()
                        1 -> ShowBottomFontSetTranslateOff(tab).invoke()
                        else -> tab.setInterviewModeFromDialog()
                    }
                }
            }
            .create()
    }
}
