/*
 * Shows a toast saying the selected file is too big. The message is the file_size_too_big format
 * string, filled in with the text returned by AudioTranslateManager's fetchText.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.fragment.app.FragmentActivity
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import unnamed.StringResources
import unnamed.showToast

class TranslateFileTooBigToast(private val activity: FragmentActivity, private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        val message = String.format(
            fragment.getString(StringResources.file_size_too_big),
            AudioTranslateManager.getInstance().fetchText()
        )
        activity.showToast(message)
    }
}
