package unnamed

import androidx.annotation.Keep

/**
 * One conversation record row: the recognised source text and its translation, the languages of
 * both sides (the translation's [language] decides whether it can be played), the row's status
 * (see ChatRecordViewHolder.bindData), and the read-along span and animation flags that the row
 * applies when bound.
 */
@Keep
data class RecordItem(
    var status: Int? = null,
    var sourceText: String? = null,
    var translatedText: String? = null,
    var sourceLanguage: String? = null,
    var language: String? = null,
    var isTarget: Boolean? = null,
    var readSpan: CharSequence? = null,
    var playAnim: Boolean? = null,
    var cancelAnim: Boolean? = null,
) {
    var isFavorite: Boolean? = null

    /** The text a copy takes: the translation. */
    val text: String?
        get() = translatedText

    fun isCollected(): Boolean = isFavorite == true

    fun setCollected(collected: Boolean) {
        isFavorite = collected
    }
}
