package unnamed

import android.content.Context
import android.graphics.Rect

/** The whole screen of this context's display, as a rect from the top-left corner. */
val Context.ctxRect: Rect
    get() = DisplayReflectionUtils.getScreenRect(this)
