/*
 * Holds five context-menu colors as Long values and compares, hashes and prints them through
 * colorEquals, colorHash and colorString rather than raw Long operations.
 */
package unnamed

class ContextMenuColors(
    val backgroundColor: Long,
    val textColor: Long,
    val iconColor: Long,
    val disabledTextColor: Long,
    val disabledIconColor: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Every one of the five pairs must pass colorEquals; the && chain stops at the first
        // mismatch.
        return other is ContextMenuColors &&
                backgroundColor.colorEquals(other.backgroundColor) &&
                textColor.colorEquals(other.textColor) &&
                iconColor.colorEquals(other.iconColor) &&
                disabledTextColor.colorEquals(other.disabledTextColor) &&
                disabledIconColor.colorEquals(other.disabledIconColor)
    }

    /**
     * Folds each colorHash with multiplier 31 in declaration order; equal objects hash alike only
     * if colorHash agrees with colorEquals.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.colorHash()
        result = 31 * result + textColor.colorHash()
        result = 31 * result + iconColor.colorHash()
        result = 31 * result + disabledTextColor.colorHash()
        result = 31 * result + disabledIconColor.colorHash()
        return result
    }

    /**
     * Each value is rendered with colorString, in the same field order as equals and hashCode.
     */
    override fun toString(): String {
        return "ContextMenuColors(" +
                "backgroundColor=${backgroundColor.colorString()}, " +
                "textColor=${textColor.colorString()}, " +
                "iconColor=${iconColor.colorString()}, " +
                "disabledTextColor=${disabledTextColor.colorString()}, " +
                "disabledIconColor=${disabledIconColor.colorString()}" +
                ")"
    }
}
