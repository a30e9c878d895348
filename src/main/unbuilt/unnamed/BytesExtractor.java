/*
 * Static wrapper that returns byteSource's contents through its toByteArray.
 */
package unnamed;

public final class BytesExtractor {
    public static byte[] extractBytes(ByteSource byteSource) {
        return byteSource.toByteArray();
    }
}
