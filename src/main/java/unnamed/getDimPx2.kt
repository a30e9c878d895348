package unnamed

import android.content.res.Resources
import androidx.annotation.DimenRes

/** A dimension resource in pixels. */
fun Resources.getDimPx2(@DimenRes id: Int): Float = getDimension(id)
