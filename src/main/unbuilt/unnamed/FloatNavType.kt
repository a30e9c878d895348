/*
 * Navigation argument type that stores non-null floats in a Bundle under a key and parses them
 * from strings.
 */
package unnamed

import android.os.Bundle

class FloatNavType : BundleArgType<Float>(isNullableAllowed = false) {
    override val name: String
        get() = "float"

    override fun put(bundle: Bundle, key: String, value: Float) {
        BundleWriter(bundle).putFloat(key, value)
    }

    override fun get(bundle: Bundle, key: String): Float? = BundleReader(bundle).readFloat(key)

    /**
     * toFloat throws NumberFormatException on text such as "abc".
     */
    override fun parseValue(value: String): Float = value.toFloat()
}
