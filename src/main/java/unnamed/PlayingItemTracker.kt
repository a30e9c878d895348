package unnamed

/**
 * The list position whose text is being spoken in the converse list; -1 when none. A second tap on
 * that row's play button stops playback instead of starting it again.
 */
object PlayingItemTracker {
    private var position = -1

    fun getCurrentItem(): Int = position

    fun setCurrentItem(position: Int) {
        this.position = position
    }
}
