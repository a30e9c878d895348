package unnamed

/** Size values of the overlay's text fitting. */
object SizeUtils {
    /** The size as a Float. */
    fun getValue(size: Number): Float = size.toFloat()
}
