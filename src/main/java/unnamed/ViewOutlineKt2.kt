/*
 * Sets this provider as a view's outline and clips the view to it, ignoring a null view.
 */
package unnamed

import android.view.View

import com.lormetia.translate.ui.language.select.dialog.LcViewOutlineProvider

fun LcViewOutlineProvider.applyOutlineProvider(view: View?) {
    view?.outlineProvider = this
    view?.clipToOutline = true
}
