package unnamed

/** A page that tells its container whether its content can still scroll. */
interface ScrollCheckable {
    fun checkCanScroll(): Boolean
}
