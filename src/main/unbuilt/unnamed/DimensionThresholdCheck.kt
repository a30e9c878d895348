/*
 * Treats a size as large only when both width and height exceed 100 px. A non-pixel dimension
 * counts as Int.MAX_VALUE, so 200x50 is false and undefined x 150 is true. Cacheability follows
 * FluencyPreference.isHighQuality(null).
 */
package unnamed

import coil.size.Dimension
import coil.size.Size

class DimensionThresholdCheck(options: Options) : SizeResolverPredicate {
    companion object

    override fun isCacheable(): Boolean = FluencyPreference.isHighQuality(null)

    override fun isLarge(size: Size): Boolean {
        val width = size.width.run { if (this is Dimension.Pixels) px else Int.MAX_VALUE }
        if (width > 100) {
            val height = size.height.run { if (this is Dimension.Pixels) px else Int.MAX_VALUE }
            if (height > 100) {
                return true
            }
        }
        return false
    }
}
