/*
 * Text with its language pair. The translation fields are declared in the body, so equals,
 * hashCode and copy ignore them.
 */
package unnamed

data class MultiTransModel(
    val sourceLanguage: String?,
    val targetLanguage: String,
    val text: String
) {
    var translation: String? = null
    var transliteration: String? = null
}
