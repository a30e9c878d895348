/*
 * Maps argument names, raw strings and runtime values onto BundleArgType objects, and writes
 * parsed values into a Bundle. Lookup by name compares against each type's name. Lookup by value
 * tries parsers in turn, and lookup by runtime class uses type checks. The two extension helpers
 * parse a string through the receiver type and store the result under a key.
 */
package unnamed

import android.os.Bundle

// Help to find correct BundleArgType

internal fun findNavTypeByName(name: String?): BundleArgType<*>? {
    // A name matching none of the listed types yields null.
    return when {
        BundleArgType.IntType.name == name -> BundleArgType.IntType
        BundleArgType.IntArrayType.name == name -> BundleArgType.IntArrayType
        BundleArgType.IntListType.name == name -> BundleArgType.IntListType
        BundleArgType.LongType.name == name -> BundleArgType.LongType
        BundleArgType.LongArrayType.name == name -> BundleArgType.LongArrayType
        BundleArgType.LongListType.name == name -> BundleArgType.LongListType
        BundleArgType.BoolType.name == name -> BundleArgType.BoolType
        BundleArgType.BoolArrayType.name == name -> BundleArgType.BoolArrayType
        BundleArgType.BoolListType.name == name -> BundleArgType.BoolListType
        BundleArgType.StringType.name == name -> BundleArgType.StringType
        BundleArgType.StringNullableType.name == name -> BundleArgType.StringNullableType
        BundleArgType.StringListType.name == name -> BundleArgType.StringListType
        BundleArgType.FloatType.name == name -> BundleArgType.FloatType
        BundleArgType.FloatArrayType.name == name -> BundleArgType.FloatArrayType
        BundleArgType.FloatListType.name == name -> BundleArgType.FloatListType
        else -> null
    }
}

/**
 * Tries Int, Long, Float, then Bool, keeping the first type whose parseValue does not throw
 * IllegalArgumentException; if all four fail, the value is treated as a String. apply returns the
 * type itself, so the parsed result is discarded, and any other exception type propagates.
 */
@Suppress("UNCHECKED_CAST")
internal fun findNavTypeByValue(value: String): BundleArgType<Any> {
    return try {
        BundleArgType.IntType.apply { parseValue(value) }
    } catch (e: IllegalArgumentException) {
        try {
            BundleArgType.LongType.apply { parseValue(value) }
        } catch (e: IllegalArgumentException) {
            try {
                BundleArgType.FloatType.apply { parseValue(value) }
            } catch (e: IllegalArgumentException) {
                try {
                    BundleArgType.BoolType.apply { parseValue(value) }
                } catch (e: IllegalArgumentException) {
                    BundleArgType.StringType
                }
            }
        }
    } as BundleArgType<Any>
}

internal fun getNavTypeForValue(value: Any?): BundleArgType<Any>? {
    val result: BundleArgType<*>? = when (value) {
        is Int -> BundleArgType.IntType
        is IntArray -> BundleArgType.IntArrayType
        is Long -> BundleArgType.LongType
        is LongArray -> BundleArgType.LongArrayType
        is Float -> BundleArgType.FloatType
        is FloatArray -> BundleArgType.FloatArrayType
        is String -> BundleArgType.StringType
        is Boolean -> BundleArgType.BoolType
        is BooleanArray -> BundleArgType.BoolArrayType
        // A null value is treated as a String argument; classes not listed, such as lists or
        // Double, yield null.
        null -> BundleArgType.StringType
        else -> null
    }
    @Suppress("UNCHECKED_CAST")
    return result as BundleArgType<Any>?
}

internal inline fun <reified T> BundleArgType<T>.putParsedValue(
    savedState: Bundle,
    key: String,
    value: String
): T {
    // Parsing happens before put, so a failed parse leaves the bundle unchanged.
    val parsed = parseValue(value)
    put(savedState, key, parsed)
    return parsed
}

internal inline fun <reified T> BundleArgType<T>.restorePreviousValue(
    savedState: Bundle,
    key: String,
    previousValue: String?,
    defaultValue: T
): T {
    return when {
        // The key must already be in the bundle, otherwise an IllegalArgumentException is thrown;
        // with a null previousValue the default is returned and the bundle is left as it is.
        BundleReader(savedState).contains(key) -> {
            if (previousValue != null) {
                val previous = parseValueWithDefault(previousValue, defaultValue)
                put(savedState, key, previous)
                previous
            } else {
                defaultValue
            }
        }

        else -> {
            throw IllegalArgumentException("There is no previous value in this savedState.")
        }
    }
}
