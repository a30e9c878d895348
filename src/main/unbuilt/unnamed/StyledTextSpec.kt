/*
 * Value object for a named text style: color stops, a color, two optional brushes with their
 * alphas, stroke cap, join and width, spread, blur and offset. equals and hashCode cover every
 * property. Cap and join are compared and hashed through CapFlags and JoinFlags. Color goes
 * through ul.ud and ul.ue rather than plain Int operations.
 */
package unnamed

import androidx.compose.ui.graphics.ul

class StyledTextSpec(
    val name: String,
    val stops: List<StopSpec>,
    val color: Int,
    val brush: BrushSpec?,
    val alpha: Float,
    val secondBrush: BrushSpec?,
    val secondAlpha: Float,
    val spread: Float,
    val cap: Int,
    val join: Int,
    val strokeWidth: Float,
    val blurRadius: Float,
    val offsetX: Float,
    val offsetY: Float
) : StyleSpec() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to a StyledTextSpec.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as StyledTextSpec
        if (name != that.name) return false
        if (brush != that.brush) return false
        if (alpha != that.alpha) return false
        if (secondBrush != that.secondBrush) return false
        if (secondAlpha != that.secondAlpha) return false
        if (spread != that.spread) return false
        if (!CapFlags.isSame(cap, that.cap)) return false
        if (!JoinFlags.isSame(join, that.join)) return false
        if (strokeWidth != that.strokeWidth) return false
        if (blurRadius != that.blurRadius) return false
        if (offsetX != that.offsetX) return false
        if (offsetY != that.offsetY) return false
        if (!ul.ud(color, that.color)) return false
        // List equality compares stops element by element in order, so the same stops in a
        // different order are unequal.
        if (stops != that.stops) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as 31 * result + hash, so swapping the values of two fields of
        // the same type usually changes the result.
        var result = name.hashCode()
        result = 31 * result + stops.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (secondBrush?.hashCode() ?: 0)
        result = 31 * result + secondAlpha.hashCode()
        result = 31 * result + spread.hashCode()
        result = 31 * result + CapFlags.hash(cap)
        result = 31 * result + JoinFlags.hash(join)
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + ul.ue(color)
        return result
    }
}
