package unnamed

/**
 * Hears presses on the walkie-talkie button: down, a tap at a point, and up. The view reports
 * them as the press animation's start, a single tap and the animation's end.
 */
interface TouchAnimEventListener {
    fun onDown()

    fun onClick(x: Float, y: Float)

    fun onUp()

    fun onAnimStart() = onDown()

    fun onSingleTap(x: Float, y: Float) = onClick(x, y)

    fun onAnimEnd() = onUp()
}
