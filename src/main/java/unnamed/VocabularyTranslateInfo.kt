/*
 * Identifies a word to translate between two languages, with equality and hashing over all three
 * strings.
 */
package unnamed

class VocabularyTranslateInfo(
    val sourceText: String,
    val fromLanguageCode: String,
    val toLanguageCode: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VocabularyTranslateInfo) {
            return false
        }
        if (sourceText != other.sourceText) {
            return false
        }
        if (fromLanguageCode != other.fromLanguageCode) {
            return false
        }
        if (toLanguageCode != other.toLanguageCode) {
            return false
        }
        return true
    }

    /**
     * The hash combines the same three fields equals compares, multiplying by 31 at each step, so
     * equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = sourceText.hashCode()
        result = 31 * result + fromLanguageCode.hashCode()
        result = 31 * result + toLanguageCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "VocabularyTranslateInfo(sourceText=$sourceText, fromLanguageCode=$fromLanguageCode, toLanguageCode=$toLanguageCode)"
    }
}
