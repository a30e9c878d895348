package unnamed

/**
 * Stand-in for the app's hidden-string helper `bob`, which the first commit does not hold.
 * It unhides nothing (no decoder is written): X0 hands its input on unchanged.
 */
object bob {
    @JvmStatic
    fun X0(value: String): CharSequence = value
}
