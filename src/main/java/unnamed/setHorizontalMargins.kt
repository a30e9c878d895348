package unnamed

import android.view.ViewGroup

/** The same margin on the start and the end side. */
fun ViewGroup.MarginLayoutParams.setHorizontalMargins(margin: Int) {
    marginStart = margin
    marginEnd = margin
}
