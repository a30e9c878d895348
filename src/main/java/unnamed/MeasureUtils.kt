package unnamed

/**
 * Turns a measured float size into whole pixels.
 */
object MeasureUtils {
    @JvmStatic
    fun toIntSize(size: Float): Int = Math.round(size)
}
