package unnamed

import android.content.Context
import com.cylerex.translate.lib.middle.language.getFallbackLanguage

/**
 * Reads the app language through this Context's getFallbackLanguage.
 */
fun Context.getAppLanguage(): String = getFallbackLanguage()
