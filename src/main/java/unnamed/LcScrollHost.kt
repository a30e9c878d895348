package unnamed

/** The caption's scrolling list: it follows the newest line and caps its height. */
interface LcScrollHost {
    fun scrollToBottom(animate: Boolean)

    fun setLcMaxHeight(maxHeight: Int)
}

/** The same, under the name the caption window holds it by. */
typealias LcScrollView = LcScrollHost
