/*
 * Immutable drop-shadow description made of color, offset and blur radius, each with a default;
 * Default is a shadow built entirely from those defaults. Equality and hashing use all three
 * fields.
 */
package unnamed

class Shadow(
    val color: Color = Color(0xFF000000),
    val offset: Offset = Offset.Zero,
    val blurRadius: Float = 0f,
) {
        companion object {
            val Default = Shadow()
        }
    /**
     * Field-by-field comparison; a NaN blurRadius makes two distinct shadows unequal, though a
     * shadow still equals itself through the identity check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false

        if (color != other.color) return false
        if (offset != other.offset) return false
        if (blurRadius != other.blurRadius) return false

        return true
    }

    /**
     * Combines the same three fields with multiplier 31, so shadows that are equal hash equally.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(" +
                "color=$color, " +
                "offset=$offset, " +
                "blurRadius=$blurRadius" +
                ")"
    }
}
