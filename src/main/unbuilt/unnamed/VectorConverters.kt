/*
 * Supplies TwoWayConverter instances that map Float, Int and several geometry types to
 * AnimationVector1D, 2D or 4D and back for animation. Each converter is a top-level value built
 * once by createConverter from a to-vector and a from-vector function, and each companion
 * VectorConverter getter returns that same instance every time. The to-vector direction copies
 * fields into vector slots in order; the from-vector direction rebuilds the type, truncating for
 * Int, rounding for IntOffset, and rounding and clamping to zero for Constraints2.
 */
package unnamed

import kotlin.math.roundToInt

// region Float, Int

/**
 * Creates a [TwoWayConverter] with the given [convertToVector] and [convertFromVector] mapping
 * functions.
 */
public fun <T, V : AnimationVector> createConverter(
    convertToVector: (T) -> V,
    convertFromVector: (V) -> T
): TwoWayConverter<T, V> =
    TwoWayConverter2(
        convertToVector = convertToVector,
        convertFromVector = convertFromVector
    )

/**
 * Float goes into the single slot unchanged, so the round trip loses nothing.
 */
public val Float.Companion.VectorConverter: TwoWayConverter<Float, AnimationVector1D>
    get() = floatConverter

internal val floatConverter: TwoWayConverter<Float, AnimationVector1D> = createConverter(
    convertFromVector = { vectorToFloat(it) },
    convertToVector = { floatToVector(it) }
)

public val Int.Companion.VectorConverter: TwoWayConverter<Int, AnimationVector1D>
    get() = intConverter

/**
 * The trip is lossy for fractions: vectorToInt truncates toward zero, so 2.9 gives 2 and -2.9
 * gives -2.
 */
private val intConverter: TwoWayConverter<Int, AnimationVector1D> = createConverter(
    convertToVector = { intToVector(it) },
    convertFromVector = { vectorToInt(it) }
)

// endregion

// region Dp, DpOffset and other geometry types

public val DpKt.Companion.VectorConverter: TwoWayConverter<DpKt, AnimationVector1D>
    get() = intSizeConverter

private val intSizeConverter: TwoWayConverter<DpKt, AnimationVector1D> = createConverter(
    convertFromVector = { vectorToDp(it) },
    convertToVector = { dpToVector(it) }
)

public val DpOffset.Companion.VectorConverter: TwoWayConverter<DpOffset, AnimationVector2D>
    get() = intOffsetConverter

/**
 * The Dp fields' raw values fill v1 and v2.
 */
private val intOffsetConverter: TwoWayConverter<DpOffset, AnimationVector2D> = createConverter(
    convertFromVector = {
        vectorToDpOffset(it)
    },
    convertToVector = {
        dpOffsetToVector(it)
    }
)


public val PointPacked.Companion.VectorConverter: TwoWayConverter<PointPacked, AnimationVector2D>
    get() = pointConverter

private val pointConverter: TwoWayConverter<PointPacked, AnimationVector2D> = createConverter(
    convertFromVector = {
        vectorToPoint(it)
    },
    convertToVector = {
        pointToVector(it)
    }
)

public val OffsetConstants.Companion.VectorConverter:
        TwoWayConverter<OffsetConstants, AnimationVector2D>
    get() = sizeConverter

private val sizeConverter: TwoWayConverter<OffsetConstants, AnimationVector2D> = createConverter(
    convertFromVector = {
        vectorToSize(it)
    },
    convertToVector = {
        sizeToVector(it)
    }
)

public val IntOffset.Companion.VectorConverter: TwoWayConverter<IntOffset, AnimationVector2D>
    get() = dpOffsetConverter

/**
 * Each slot is rounded, not truncated: (2.5, -0.6) gives IntOffset(3, -1).
 */
private val dpOffsetConverter: TwoWayConverter<IntOffset, AnimationVector2D> = createConverter(
    convertFromVector = {
        IntOffset(it.v1.roundToInt(), it.v2.roundToInt())
    },
    convertToVector = {
        AnimationVector2D(it.x.toFloat(), it.y.toFloat())
    }
)


public val Constraints2.Companion.VectorConverter:
        TwoWayConverter<Constraints2, AnimationVector2D>
    get() = intOffsetVectorConverter

private val intOffsetVectorConverter: TwoWayConverter<Constraints2, AnimationVector2D> =
    createConverter(
        convertFromVector = {
            vectorToIntOffset(it)
        },
        convertToVector = {
            intOffsetToVector(it)
        }
    )

public val LayoutCoordinatesResult.Companion.VectorConverter:
        TwoWayConverter<LayoutCoordinatesResult, AnimationVector4D>
    get() = rectConverter

/**
 * Left, top, right, bottom fill v1 to v4 in that order, and vectorToRect reads them back in the
 * same order.
 */
private val rectConverter: TwoWayConverter<LayoutCoordinatesResult, AnimationVector4D> =
    createConverter(
        convertToVector = {
            rectToVector(it)
        },
        convertFromVector = {
            vectorToRect(it)
        }
    )
// endregion

fun intToVector(value: Int): AnimationVector1D = AnimationVector1D(value.toFloat())

/**
 * toInt drops the fraction instead of rounding, unlike the IntOffset converter.
 */
fun vectorToInt(vector: AnimationVector1D): Int = vector.value.toInt()

fun sizeToVector(size: OffsetConstants) = AnimationVector2D(size.v1, size.v2)

fun vectorToSize(vector: AnimationVector2D) =
    OffsetConstants(vector.v1, vector.v2)

fun rectToVector(rect: LayoutCoordinatesResult): AnimationVector4D =
    AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)

fun vectorToRect(vector: AnimationVector4D): LayoutCoordinatesResult =
    LayoutCoordinatesResult(
        vector.v1, vector.v2, vector.v3, vector.v4
    )

fun pointToVector(point: PointPacked): AnimationVector2D =
    AnimationVector2D(point.v1, point.v2)

fun vectorToPoint(vector: AnimationVector2D): PointPacked = PointPacked(vector.v1, vector.v2)

fun dpOffsetToVector(offset: DpOffset): AnimationVector2D =
    AnimationVector2D(offset.x.value, offset.y.value)

@Suppress("INLINE_FROM_HIGHER_PLATFORM")
fun vectorToDpOffset(vector: AnimationVector2D): DpOffset {
    return DpOffset(
        DpKt(vector.v1),
        DpKt(vector.v2)
    )
}

@Suppress("INLINE_FROM_HIGHER_PLATFORM")
fun dpToVector(dp: DpKt): AnimationVector1D {
    return AnimationVector1D(dp.value)
}

@Suppress("INLINE_FROM_HIGHER_PLATFORM")
fun vectorToDp(vector: AnimationVector1D): DpKt {
    return DpKt(vector.value)
}

fun floatToVector(value: Float): AnimationVector1D = AnimationVector1D(value)

fun vectorToFloat(vector: AnimationVector1D): Float = vector.value

fun intOffsetToVector(intSize: Constraints2): AnimationVector2D =
    AnimationVector2D(intSize.x.toFloat(), intSize.y.toFloat())

/**
 * Negative results are clamped to zero: (2.5, -0.6) rounds to 3 and -1, which becomes 0, so x is 3
 * and y is 0.
 */
fun vectorToIntOffset(vector: AnimationVector2D): Constraints2 =
    Constraints2.fromPackedInt(
        x = vector.v1.roundToInt().coerceAtLeast(0),
        y = vector.v2.roundToInt().coerceAtLeast(0)
    )
