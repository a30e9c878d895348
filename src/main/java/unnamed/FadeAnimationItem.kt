/*
 * Pairs a key with a composable transition wrapper and gives the pair value equality, so two items
 * match only when both the key and the transition are equal.
 */
package unnamed

import androidx.compose.runtime.Composable

class FadeAnimationItem<T>(val key: T, val transition: @Composable (@Composable () -> Unit) -> Unit) {
    internal val value: T
        get() = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeAnimationItem<*>) return false

        if (key != other.key) return false
        // A lambda that does not override equals compares by identity, so two items with the same
        // key but separately created transitions are unequal.
        if (transition != other.transition) return false

        return true
    }

    override fun hashCode(): Int {
        // A null key hashes as 0, which stays consistent with equals treating two null keys as
        // equal.
        var result = key?.hashCode() ?: 0
        result = 31 * result + transition.hashCode()
        return result
    }

    override fun toString(): String {
        return "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"
    }
}
