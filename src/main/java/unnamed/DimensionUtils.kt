package unnamed

import android.content.res.Resources

/** Dimension lookups in pixels. */
object DimensionUtils {
    fun getDimension(resources: Resources, id: Int): Float = resources.getDimension(id)
}
