package unnamed

import com.cylerex.inner.media.projection.ui.MultiViewItem

/**
 * Hears how a translation goes: streamed partial text, the translated screen items, or a cancel.
 * Every method does nothing unless overridden.
 */
interface TranslateCallback {
    /** A partial result of task [taskId]: [translateText] so far for [originText]. */
    fun onStream(taskId: String?, sourceLanguage: String, targetLanguage: String, originText: String, translateText: String) {}

    fun onResult(success: Boolean, items: List<MultiViewItem>?) {}

    fun onCancel() {}
}
