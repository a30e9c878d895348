/*
 * Mutable record of one translation: language names and tags, source and translated text, optional
 * error and playing text.
 */
package unnamed

data class TransIslandBean(
    var sourceLanguageDisplayName: String,
    var targetLanguageDisplayName: String,
    var origin: String,
    var translate: String,
    var errorMessage: String?,
    var sourceLanguageTag: String,
    var targetLanguageTag: String,
    var playingText: String?,
)
