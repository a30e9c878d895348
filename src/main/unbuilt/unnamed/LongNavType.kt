/*
 * Navigation argument type for non-null Long values kept in a Bundle. It parses decimal or
 * 0x-prefixed hex strings with an optional trailing L.
 */
package unnamed

import android.os.Bundle

class LongNavType : NavType<Long>(isNullableAllowed = false) {
    override val name: String
        get() = "long"

    override fun put(bundle: Bundle, key: String, value: Long) {
        BundleWriter(bundle).putLong(key, value)
    }

    override fun get(bundle: Bundle, key: String): Long? {
        return BundleReader(bundle).getLong(key)
    }

    override fun parseValue(value: String): Long {
        val number = if (value.endsWith("L")) {
            value.substring(0, value.length - 1)
        } else {
            value
        }
        // The L is stripped first, then the 0x prefix picks base 16. For example, "0x1FL" becomes
        // "1F", which gives 31.
        return if (value.startsWith("0x")) {
            number.substring(startIndex = 2).toLong(radix = 16)
        } else {
            number.toLong()
        }
    }
}
