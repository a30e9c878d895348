/*
 * Wraps an Int as an inline input-source tag, where Touch is 1 and Keyboard is 2; toString gives
 * Error for any other value.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class InputSource(val value: Int) {

    override fun toString(): String {
        return if (this == Touch) {
            "Touch"
        } else if (this == Keyboard) {
            "Keyboard"
        } else {
            "Error"
        }
    }

    companion object {

        /**
         * Each read builds a new wrapper, but equality compares the wrapped Int, so == still
         * matches.
         */
        val Touch: InputSource
            get() = InputSource(1)

        val Keyboard: InputSource
            get() = InputSource(2)
    }
}
