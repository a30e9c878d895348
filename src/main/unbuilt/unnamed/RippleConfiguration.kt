/*
 * Holds a ripple color packed as a Long and an optional alpha, with color equality, hashing and
 * printing delegated to ThemeColors.
 */
package unnamed

class RippleConfiguration(
    val color: Long = ThemeColors.palette.defaultColor(),
    val rippleAlpha: RippleAlpha? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RippleConfiguration) return false
        if (!ThemeColors.isSameColor(color, other.color)) return false
        if (rippleAlpha != other.rippleAlpha) return false
        return true
    }

    override fun hashCode(): Int {
        // A null alpha contributes 0 to the 31-multiplier combine.
        var result = ThemeColors.hashColor(color)
        result = 31 * result + (rippleAlpha?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RippleConfiguration(color=${ThemeColors.colorToString(color)}, rippleAlpha=$rippleAlpha)"
    }
}
