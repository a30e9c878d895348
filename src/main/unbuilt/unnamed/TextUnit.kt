package unnamed

import kotlin.jvm.JvmInline

/**
 * A text size packed into a [Long]: the low 32 bits hold the float value and
 * bits 32 to 39 hold the index of its [TextUnitType].
 */
@JvmInline
value class TextUnit(val packedValue: Long) {

    /**
     * The unit type bits of [packedValue], left in place.
     */
    val rawType: Long
        get() = packedValue and 0xFF00000000L

    /**
     * The unit of this value.
     */
    val type: TextUnitType
        get() = unitTypes[(rawType ushr 32).toInt()]

    /**
     * The float value without its unit.
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Sp and Em print the float with a unit suffix, such as 16.0.sp. Unspecified omits its NaN
     * value.
     */
    override fun toString(): String = when (type) {
        TextUnitType.Unspecified -> "Unspecified"
        TextUnitType.Sp -> "$value.sp"
        TextUnitType.Em -> "$value.em"
        else -> "Invalid"
    }

    companion object {
        /**
         * Order matters. The array index is the type value stored in bits 32 to 39: 0 Unspecified,
         * 1 Sp, 2 Em.
         */
        private val unitTypes = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )

        /**
         * A TextUnit without a value.
         */
        val Unspecified = pack(0L, Float.NaN)
    }
}
