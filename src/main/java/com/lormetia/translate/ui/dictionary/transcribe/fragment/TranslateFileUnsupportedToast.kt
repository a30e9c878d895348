/*
 * Shows a toast saying the file is not supported. The message is built by putting the localized
 * file_format string into the not_suppor_cur_language format string. Unlike the too-big toast, it
 * is not a suspend function.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import androidx.fragment.app.FragmentActivity
import unnamed.StringResources
import unnamed.showToast

class TranslateFileUnsupportedToast(private val activity: FragmentActivity, private val fragment: TranscribeTabFragment) {
    operator fun invoke() {
        val message = String.format(
            fragment.getString(StringResources.not_suppor_cur_language),
            fragment.getString(StringResources.file_format)
        )
        activity.showToast(message)
    }
}
