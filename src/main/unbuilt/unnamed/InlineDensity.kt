/*
 * Packs density and font scale into one Long by their raw float bits, so the pair travels as a
 * single primitive. The getters cut the two halves back out.
 */
package unnamed

/** Density in the high 32 bits and font scale in the low 32 bits of [packedValue]. */
@JvmInline
 value class InlineDensity(val packedValue: Long) {
    /**
     * The low half is masked because toLong sign-extends, and without the mask a set top bit would
     * fill the density half with ones.
     */
    constructor(density: Float, fontScale: Float) : this(
        (density.toRawBits().toLong() shl 32) or (fontScale.toRawBits().toLong() and 0xFFFFFFFF)
    )

    constructor(density: Density2) : this(density.density, density.fontScale)

    companion object{
        // NaN in both halves marks an unset value. Since NaN never equals NaN, only comparing
        // packedValue or testing isNaN detects it.
        internal val Unspecified = InlineDensity(Float.NaN, Float.NaN)
    }

    
    val density: Float
        get() {
            return Float.fromBits((packedValue shr 32).toInt())
        }

    
    val fontScale: Float
        get() {
            return Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        }

    override fun toString(): String = "InlineDensity(density=$density, fontScale=$fontScale)"
}
