/*
 * Splits a string at its first character 44 into a header and a payload, and returns a DataUri
 * holding an optional media type, a base64 flag and the payload; create() supplies the default
 * implementation.
 */
package unnamed;

public abstract class DataUriParser {
    public abstract DataUri parse(String str);

    public static DataUriParser create() {
        return new DefaultDataUriParser();
    }

    public static class DefaultDataUriParser extends DataUriParser {
        @Override // unnamed.DataUriParser
        public DataUri parse(String data) {
            boolean isBase64 = false;
            // Without character 44 the result is null; a null string throws NullPointerException
            // here.
            int dataIdx = data.indexOf(44);
            if (dataIdx < 0) {
                return null;
            }
            String mediaTypeAndParams = null;
            if (dataIdx > 0) {
                String[] typeAndParams = (data.substring(0, dataIdx)).split(";");
                int i = typeAndParams.length;
                if (i > 0) {
                    // A single header segment is either the word base64, which sets the flag, or a
                    // type kept only if it contains character 47.
                    if (i == 1) {
                        mediaTypeAndParams = typeAndParams[0];
                        if ("base64".equals(mediaTypeAndParams)) {
                            mediaTypeAndParams = null;
                            isBase64 = true;
                        } else if (mediaTypeAndParams.indexOf(47) <= -1) {
                            mediaTypeAndParams = null;
                        }
                    } else {
                        // With several segments the first is the type and only the last decides
                        // the flag; header x;base64 gives type null, since x lacks character 47,
                        // and flag true.
                        mediaTypeAndParams = typeAndParams[0].indexOf(47) > -1 ? typeAndParams[0] : null;
                        isBase64 = "base64".equals(typeAndParams[i - 1]);
                    }
                }
            }
            String base64Data = null;
            if (dataIdx < data.length()) {
                // Newlines are removed from everything after the separator, and an empty remainder
                // leaves the payload null.
                String payload = (data.substring(dataIdx + 1, data.length())).replaceAll("\n", "");
                if (payload.length() != 0) {
                    base64Data = payload;
                }
            }
            return new DataUri(mediaTypeAndParams, isBase64, base64Data);
        }
    }
}
