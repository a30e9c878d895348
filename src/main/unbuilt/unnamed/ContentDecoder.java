/*
 * Turns a data URI's payload into bytes. The default decoder Base64-decodes the payload when the
 * URI is flagged as Base64, otherwise returns its UTF-8 bytes, and returns null for empty or null
 * content.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

public abstract class ContentDecoder {
    public abstract byte[] decode(DataUri dataUri) throws Throwable;

    public static ContentDecoder create() {
        return new DefaultDecoder();
    }

    public static class DefaultDecoder extends ContentDecoder {
        @Override
        public byte[] decode(DataUri dataUri) throws Throwable {
            String content = dataUri.getData();
            if (!TextUtils.isEmpty(content)) {
                return (dataUri.isBase64() ? Base64.decode(content.getBytes("UTF-8"), 0) : content.getBytes("UTF-8"));
            }

            return null;
        }
    }
}
