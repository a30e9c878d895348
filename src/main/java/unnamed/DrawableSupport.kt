package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables by resource id, for the context's theme. */
object DrawableSupport {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
