/*
 * Wraps android.util.Base64 to convert between byte arrays and Base64 strings. The flags passed on
 * each call choose the standard or URL-safe alphabet and whether output is split into lines.
 */
package unnamed;

import android.util.Base64;

public class Base64Codec {
    public byte[] decode(String string) {
        return Base64.decode(string, Base64.NO_WRAP);
    }

    /**
     * Behaves exactly like decode, since both pass NO_WRAP.
     */
    public byte[] decodeDefault(String string) {
        return Base64.decode(string, Base64.NO_WRAP);
    }

    /**
     * NO_WRAP gives a single line of ASCII bytes, so the platform charset turns them into the same
     * characters.
     */
    public String encode(byte[] data) {
        return new String(Base64.encode(data, Base64.NO_WRAP));
    }

    public byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public byte[] decodeUrlSafeBase64(String str) {
        // URL_SAFE selects the URL-safe alphabet; NO_WRAP only drops line breaks.
        return Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * DEFAULT wraps long output into lines ending in a newline, unlike encode.
     */
    public String encodeBase64(byte[] input) {
        byte[] result = Base64.encode(input, Base64.DEFAULT);
        return new String(result);
    }
}
