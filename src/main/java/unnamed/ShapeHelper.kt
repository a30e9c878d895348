package unnamed

import android.view.View

/** Puts a drawable resource (a shape) behind a view. */
object ShapeHelper {
    fun applyBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)
}
