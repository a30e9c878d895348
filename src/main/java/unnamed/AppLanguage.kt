package unnamed

import android.content.Context
import com.cylerex.translate.lib.middle.language.getFallbackLanguage

/**
 * Reads the app language through getFallbackLanguage, passing this Context.
 */
fun Context.getAppLanguage(): String = getFallbackLanguage(this)
