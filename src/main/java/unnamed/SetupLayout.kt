package unnamed

import android.view.View

/** Asks for a layout pass of a view just inflated from a stub, so its pager and wheel measure before they are filled. */
fun View.setupLayout() {
    requestLayout()
}
