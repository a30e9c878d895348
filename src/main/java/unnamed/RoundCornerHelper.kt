package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to a rectangle with rounded corners. */
object RoundCornerHelper {
    /** Rounds the corners of [view] by [radius] pixels; 0 leaves them square. */
    fun setCorner(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = radius > 0
    }
}
