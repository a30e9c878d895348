package unnamed

/** What a TouchHelper-dragged panel answers and does when the drag ends. */
interface TouchCallback {
    /** The panel's height; a drag past half of it finishes. */
    fun getHeight(): Int

    /** Closes the panel. */
    fun doFinish()

    /** Moves the panel back from [translationY] to where it rests. */
    fun goBackDest(translationY: Float)
}
