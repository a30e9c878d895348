/*
 * Holds a component's colors, shape and optional float values with value equality. equals and
 * hashCode compare the array by contents, not identity, so two schemes built with separate but
 * equal arrays are equal and hash alike.
 */
package unnamed

class ColorScheme(
    val containerColor: Long,
    val contentColor: Long,
    val leadingIconColor: PackedColor,
    val trailingIconColor: PackedColor,
    val dividerColor: Long,
    val values: FloatArray?,
    val shape: Shape,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a ColorScheme.
        if (other == null || ColorScheme::class.java != other.javaClass) return false

        other as ColorScheme

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (dividerColor != other.dividerColor) return false
        if (leadingIconColor != other.leadingIconColor) return false
        if (trailingIconColor != other.trailingIconColor) return false
        val values = values
        val otherValues = other.values
        // Two null arrays count as equal, while a null and a non-null array do not.
        val valuesEqual = if (values == null) {
            otherValues == null
        } else {
            otherValues != null && values.contentEquals(otherValues)
        }
        if (!valuesEqual) return false
        if (shape != other.shape) return false
        return true
    }

    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        // A null array contributes 0, consistent with how equals treats two nulls.
        result = 31 * result + (values?.contentHashCode() ?: 0)
        result = 31 * result + shape.hashCode()
        return result
    }
}
