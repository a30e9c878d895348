/*
 * Boxes each primitive array into an object array of the same size and order, copying one element
 * at a time. Empty input gives an empty array. TAG holds the prefixed log tag for Data.
 */
package unnamed

import androidx.work.Logger

private val TAG: String =
    Logger.tagWithPrefix("Data")

internal fun BooleanArray.toBooleanObjects(): Array<Boolean> = Array(
    size
) {
    this[it]
}

internal fun ByteArray.toByteObjects(): Array<Byte> = Array(size) {
    this[it]
}

internal fun DoubleArray.toDoubleObjects(): Array<Double> = Array(
    size
) {
    this[it]
}

internal fun FloatArray.toFloatObjects(): Array<Float> = Array(size) {
    this[it]
}

internal fun IntArray.toIntegerObjects(): Array<Int> = Array(size) {
    this[it]
}

internal fun LongArray.toLongObjects(): Array<Long> = Array(size) {
    this[it]
}
