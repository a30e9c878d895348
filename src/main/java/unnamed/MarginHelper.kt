package unnamed

import android.view.ViewGroup

/** Sets one margin on all four sides of a view's layout params. */
object MarginHelper {
    fun setMargin(params: ViewGroup.MarginLayoutParams, margin: Int) = params.setMargins(margin, margin, margin, margin)
}
