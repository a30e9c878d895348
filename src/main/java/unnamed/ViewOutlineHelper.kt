package unnamed

import android.view.View
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

/**
 * A null view is ignored. clipToOutline makes the outline crop the view's content.
 */
fun MyViewOutlineProvider.applyOutline(view: View?) {
    view?.outlineProvider = this
    view?.clipToOutline = true
}
