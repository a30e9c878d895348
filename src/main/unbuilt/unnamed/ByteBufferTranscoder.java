/*
 * Turns a decoded byte-buffer resource into a byte-array resource. It takes the source's buffer,
 * converts it with ByteBufferUtils.toBytes, and wraps the result.
 */
package unnamed;

public class ByteBufferTranscoder implements ResourceTranscoder<ByteBufferSource, byte[]> {

    @Override
    public DecodedResource<byte[]> transcode(DecodedResource<ByteBufferSource> toTranscode, DecodeOptions options) {
        ByteBufferSource source = toTranscode.get();
        byte[] data = ByteBufferUtils.toBytes(source.getBuffer());
        return new BytesResource(data);
    }
}
