package com.lormetia.translate.ui.dictionary.transcribe.interphone

internal class InterphoneCompletionHandler(
    private val activity: InterphoneActivity,
) {
    /**
     * Sets the result text again to its own current content.
     */
    fun run() {
        // Does nothing when the binding or the result text is null.
        activity.binding?.resultText?.let { it ->
            it.setText(it.text.toString())
        }
    }
}
