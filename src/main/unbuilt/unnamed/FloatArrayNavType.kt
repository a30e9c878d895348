/*
 * Defines a nullable "float[]" argument type that stores a FloatArray in a Bundle and converts it
 * to and from strings. Each parsed string yields a one-element array, and parseAndMerge appends
 * repeated values onto an existing array. Serializing turns each element into its own string.
 */
package unnamed

import android.os.Bundle

internal class FloatArrayNavType : StringListSource<FloatArray?>(isNullableAllowed = true) {
    override fun getName(): String {
        return "float[]"
    }

    /**
     * Supplies an empty array as the default value.
     */
    override fun getSource(): FloatArray {
        return FloatArray(0)
    }

    /**
     * Returns null both when the key is absent and when it was stored as an explicit null.
     */
    override fun get(bundle: Bundle, key: String): FloatArray? {
        val b = BundleReader.wrap(bundle)
        if (!BundleReader.contains(b, key) || BundleReader.isNull(b, key)) {
            return null
        }
        return BundleReader.getFloatArray(b, key)
    }

    public override fun parseValue(value: String): FloatArray {
        // Parsing goes through the float type, so "2.5" gives [2.5f].
        return floatArrayOf((BundleArgType.FloatType.parseValue(value) as Number).toFloat())
    }

    public override fun parseAndMerge(value: String, fs: FloatArray?): FloatArray {
        // For example, [1f] merged with "2" gives [1f, 2f]; with no existing array, the result is
        // the single parsed element.
        return fs?.plus(parseValue(value)) ?: parseValue(value)
    }

    override fun put(bundle: Bundle, key: String, value: FloatArray?) {
        val b = BundleWriter.wrap(bundle)
        if (value != null) {
            BundleWriter.putFloatArray(b, key, value)
        } else {
            // A null value is written as an explicit null entry, which get then reads back as
            // null.
            BundleWriter.putNull(b, key)
        }
    }

    /**
     * For example, [1f, 2.5f] gives ["1.0", "2.5"], and null gives an empty list.
     */
    override fun serializeValue(value: FloatArray?): List<String?> {
        return if (value != null) {
            val boxedArray = value.toList()
            boxedArray?.map { it.toString() } ?: emptyList()
        } else {
            emptyList()
        }
    }

    override fun valueEquals(fs: FloatArray?, tm: FloatArray?): Boolean {
        val fs1 = fs?.toTypedArray()
        val tm1 = tm?.toTypedArray()
        // The elements are boxed and compared with Float.equals. Two nulls are equal, NaN equals
        // NaN, and 0.0f differs from -0.0f.
        return fs1 contentDeepEquals tm1
    }
}
