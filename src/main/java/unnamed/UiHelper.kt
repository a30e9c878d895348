package unnamed

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowInsetsControllerCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.cylerex.translate.lib.middle.language.getVoipFirstLanTab
import com.cylerex.translate.lib.middle.language.getVoipSecondLanTab

/** The call screens' helpers: status bar icons and the saved languages of the two call sides. */
object UiHelper {
    /** Dark status bar icons, for a light screen. */
    fun setLightStatusBarIcons(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** The language of the user's own side of a call. */
    suspend fun getCurrentLanguage(context: Context): String = getVoipFirstLanTab(context)

    /** The language of the other side of a call. */
    suspend fun getCurrentLanguageTag(context: Context): String = getVoipSecondLanTab(context)

    /** The time of day of [timestamp] (milliseconds) as "HH:mm", null without a timestamp. */
    fun toTimeString(timestamp: Long?): String? =
        timestamp?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it)) }
}
