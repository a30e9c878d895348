/*
 * Wraps a string as a typed direction, with Enter and Exit predefined.
 */
package unnamed

@JvmInline
value class TransitionDirection(val value: String) {
    companion object {
        val ENTER = TransitionDirection("Enter")
        val EXIT = TransitionDirection("Exit")
    }
}
