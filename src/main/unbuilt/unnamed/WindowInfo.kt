/*
 * Wraps a window's display features, with equality and hash taken from that list alone.
 */
package unnamed

/**
 * Holds the display features of a window layout.
 */
class WindowInfo(
    val displayFeatures: List<DisplayFeature>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is WindowInfo -> displayFeatures == other.displayFeatures
            else -> false
        }
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    /**
     * Features a and b print as WindowLayoutInfo{ DisplayFeatures[a, b] }; none prints empty
     * brackets.
     */
    override fun toString(): String = displayFeatures.joinToString(prefix = "WindowLayoutInfo{ " +
            "DisplayFeatures[", separator = ", ", postfix = "] }")
}
