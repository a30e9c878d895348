/*
 * Wraps a Locale and bases equality, hashing and its string form on the tag that LocaleFormatter
 * produces, so items whose Locale objects differ but format to the same tag are equal and hash
 * alike.
 */
package unnamed

import java.util.Locale

class LocaleItem(val locale: Locale) {
    constructor(tag: String): this(LocaleManager.get().parse(tag))

    fun getLanguageTag(): String = LocaleFormatter.format(locale)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleItem) return false
        if (this === other) return true
        return this.getLanguageTag() == other.getLanguageTag()
    }

    override fun hashCode(): Int {
        return this.getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }

    companion object {
        fun getDefault(): LocaleItem = LocaleManager.get().getLocales()[0]
    }
}
