package unnamed

import android.view.View

object ViewVisibilityHelper {
    /** Whether [view] is set VISIBLE; a null view is not. */
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE
}
