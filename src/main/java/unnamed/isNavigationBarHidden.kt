package unnamed

import android.content.Context
import android.provider.Settings

/** Whether the system shows no navigation buttons: gesture navigation (navigation_mode 2). */
fun isNavigationBarHidden(context: Context): Boolean =
    Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == 2
