/*
 * Extension that sets all four margins to one value.
 */
package unnamed

import android.view.ViewGroup

fun ViewGroup.MarginLayoutParams.setAllMargins(margin: Int) {
    leftMargin = margin
    rightMargin = margin
    topMargin = margin
    bottomMargin = margin
}
