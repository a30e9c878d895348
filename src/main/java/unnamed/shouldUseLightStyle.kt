package unnamed

import com.lormetia.lib.base.activity.isDarkMode

/** The light caption window style follows the system: light unless the app runs in dark mode. */
fun shouldUseLightStyle(): Boolean = getApplication()?.isDarkMode() != true
