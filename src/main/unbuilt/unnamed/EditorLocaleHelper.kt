package unnamed

import android.os.Build
import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import androidx.annotation.RequiresApi

object EditorLocaleHelper {

    /**
     * Sets the editor's hint locales from [localeSet]; an empty set clears them.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun applyHintLocales(info: EditorInfo, localeSet: LocaleSet) {
        // Equality with the shared empty set decides clearing; hint locales are set to null rather
        // than to an empty LocaleList.
        if (localeSet == LocaleSet.empty) {
            info.hintLocales = null
            return
        }
        val array = localeSet.map { it.toLocale() }.toTypedArray()

        info.hintLocales = LocaleList(*array)
    }

}
