/*
 * Declares a scope that runs a block with a Matcher receiver for an integer kind, and a Kind value
 * class with six constants for the values 1 to 6.
 */
package unnamed

import kotlin.jvm.JvmInline

interface ActionScope {

    @Suppress("unused")
    fun <T> runWithKind(kind: Int, block: Matcher.() -> T): T

    @Suppress("unused")
    interface Matcher {
        val matches: Boolean
    }

    @Suppress("unused", "ForbiddenComment", "FunctionName", "PropertyApi")
    @JvmInline
    value class Kind(val value: Int) {

        companion object {
            val ONE = Kind(1)
            val TWO = Kind(2)
            val THREE = Kind(3)
            val FOUR = Kind(4)
            val FIVE = Kind(5)
            val SIX = Kind(6)
        }
    }
}
