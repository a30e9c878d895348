/*
 * Reads language codes from the default LocaleList in preference order: the first locale's
 * language alone, or up to limit of them, capped at the list size.
 */
package unnamed

import android.os.LocaleList

object LocaleLanguages {
    fun getPrimaryLanguage(): String {
        val localeList = LocaleList.getDefault()
        return localeList[0].language!!
    }

    fun getLanguages(limit: Int = 2): List<String> {
        val localeList = LocaleList.getDefault()
        // Return up to the specified number of languages
        val count = minOf(limit, localeList.size())
        
        return List(count) { index -> 
            localeList[index].language
        }
    }
}
