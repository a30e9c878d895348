package unnamed

/**
 * Told when the floating overlay's style is changed in its settings: colour, opacity or size.
 */
interface FloatOverlayStyleListener {
    fun onStyleColor(type: Int)

    fun onStyleOpacity(progress: Int)

    fun onStyleSize(type: Int)
}
