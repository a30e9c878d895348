package unnamed

import com.cylerex.inner.media.projection.ui.MultiViewItem

/**
 * Hears the translation of the items of a captured screen: loading, the translated items, or a cancel.
 * As a [TranslateCallback] it takes the recogniser's results and hands them to [onTranslateResult].
 */
interface MultiTranslateListener : TranslateCallback {
    fun onTranslateResult(success: Boolean, list: ArrayList<MultiViewItem>?)

    fun onTranslateLoading()

    override fun onResult(success: Boolean, items: List<MultiViewItem>?) =
        onTranslateResult(success, items?.let { ArrayList(it) })
}
