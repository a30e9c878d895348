/*
 * Holds a language code and display name whose equality and hash compare both nullable fields, so
 * two items with the same pair match as set members or map keys.
 */
package unnamed

class LanguageItem(val languageCode: String?, val displayName: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageItem) return false

        if (languageCode != other.languageCode) return false
        if (displayName != other.displayName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so an item with both fields null has hash 0.
        var result = languageCode?.hashCode() ?: 0
        result = 31 * result + (displayName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LanguageHolderInfo(languageCode=$languageCode, displayName=$displayName)"
    }
}
