package unnamed

import android.content.Context

/** True where screens keep a fixed content width instead of filling the display: on tablets. */
val Context.isFixWidth: Boolean
    get() = isTablet()
