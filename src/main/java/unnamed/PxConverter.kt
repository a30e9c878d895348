package unnamed

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.ui.unit.TextUnit

/** Pixel sizes of sp text sizes on this device, with the user's font scale. */
object PxConverter {
    fun toPx(size: TextUnit): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.value, Resources.getSystem().displayMetrics)
}
