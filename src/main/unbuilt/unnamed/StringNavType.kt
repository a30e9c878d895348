/*
 * Converts a nullable String navigation argument to and from a Bundle and a text form, keeping
 * null as an explicit null entry and as the text null.
 */
package unnamed

import android.os.Bundle

/**
 * Navigation type for String.
 */
public class StringNavType : NavType<String?>(isNullableAllowed = true) {

    override val name: String
        get() = "string"

    override fun put(bundle: Bundle, key: String, value: String?) {
        BundleWriter.wrap(bundle).run {
            if (value != null) {
                BundleWriter.putString(this, key, value)
            } else {
                BundleWriter.putNull(this, key)
            }
        }
    }

    override fun get(bundle: Bundle, key: String): String? {
        return BundleReader.wrap(bundle).run {
            // A missing key and a key holding null both read back as null.
            if (BundleReader.contains(this, key) && !BundleReader.isNull(this, key)) {
                BundleReader.getString(this, key)
            } else {
                null
            }
        }
    }

    override fun parseValue(value: String): String? {
        // Inverse of serializeValue for null; any other text passes through unchanged.
        return if (value == "null") null else value
    }

    override fun serializeValue(value: String?): String {
        return value?.let { UriCodec.encode(it) } ?: "null"
    }
}
