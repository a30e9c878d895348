package unnamed

import android.widget.TextView
import androidx.core.content.ContextCompat

object ViewColors {
    /** Sets the text colour of [view] to the colour resource [colorRes]. */
    fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    fun setColor(view: TextView, colorRes: Int) = setTextColorRes(view, colorRes)
}
