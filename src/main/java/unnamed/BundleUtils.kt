/*
 * Compares and hashes Bundles by content, descending into nested Bundles and comparing arrays
 * element by element rather than by reference. bundleEquals and bundleHashCode only forward to
 * deepEquals and deepHashCode. Each value type is paired with the matching content comparison or
 * content hash from the Kotlin standard library.
 */
package unnamed

import android.os.Bundle

fun Bundle.bundleEquals(other: Bundle): Boolean = deepEquals(other)

fun Bundle.bundleHashCode(): Int = deepHashCode()

fun Bundle.deepEquals(other: Bundle): Boolean {
    if (this === other) {
        return true
    }
    // A size mismatch returns early; with equal sizes, each key of this is then checked against
    // the value other holds for it.
    if (this.size() != other.size()) {
        return false
    }

    for (key in this.keySet()) {
        val o1 = this.get(key)
        val o2 = other.get(key)
        // Values that are identical or already equal by equals() need no type dispatch. This also
        // covers both sides being null.
        if (o1 === o2 || o1 == o2) {
            continue
        }

        // Both-null was handled above, so here exactly one side is null.
        if (o1 == null || o2 == null) {
            return false
        }

        // Arrays and Bundles don't compare contents in equals(), so each type gets its own content
        // check. Array<*> uses contentDeepEquals, so arrays nested inside it are also compared by
        // content.
        if (o1 is Bundle && o2 is Bundle) {
            if (!o1.deepEquals(o2)) {
                return false
            }
        } else if (o1 is Array<*> && o2 is Array<*>) {
            if (!(o1 contentDeepEquals o2)) {
                return false
            }
        } else if (o1 is ByteArray && o2 is ByteArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is ShortArray && o2 is ShortArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is IntArray && o2 is IntArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is LongArray && o2 is LongArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is FloatArray && o2 is FloatArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is DoubleArray && o2 is DoubleArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is CharArray && o2 is CharArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 is BooleanArray && o2 is BooleanArray) {
            if (!(o1 contentEquals o2)) {
                return false
            }
        } else if (o1 != o2) {
            return false
        }
    }
    return true
}

/**
 * Folds over the keys with acc = 31 * acc + h, starting at 1. Only values are hashed, in key
 * iteration order: arrays and Bundles by content, null as 0. For example, a single key holding
 * null gives 31 * 1 + 0 = 31.
 */
fun Bundle.deepHashCode(): Int = keySet().fold(initial = 1) { acc, key ->
    when (val value = get(key)) {
        is Bundle -> 31 * acc + value.deepHashCode()
        is Array<*> -> 31 * acc + value.contentDeepHashCode()
        is ByteArray -> 31 * acc + value.contentHashCode()
        is ShortArray -> 31 * acc + value.contentHashCode()
        is IntArray -> 31 * acc + value.contentHashCode()
        is LongArray -> 31 * acc + value.contentHashCode()
        is FloatArray -> 31 * acc + value.contentHashCode()
        is DoubleArray -> 31 * acc + value.contentHashCode()
        is CharArray -> 31 * acc + value.contentHashCode()
        is BooleanArray -> 31 * acc + value.contentHashCode()
        else -> 31 * acc + (value?.hashCode() ?: 0)
    }
}
