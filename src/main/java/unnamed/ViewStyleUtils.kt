package unnamed

import android.view.View
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

/** The overlay's icon buttons drawn alike: clipped to a circle, as its close icon is. */
object ViewStyleUtils {
    @JvmStatic
    fun applyDefaultStyle(view: View, circle: Boolean) {
        if (circle) ViewOutlineHelper.applyOutline(MyViewOutlineProvider(type = MyViewOutlineProvider.CIRCLE), view)
    }
}
