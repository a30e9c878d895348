/*
 * Keeps one BinaryEncoder built with default configs and shared by all callers; serialize turns
 * any key into bytes through it.
 */
package unnamed;

public abstract class KeyEncoder {
    public static final BinaryEncoder SERIALIZER = BinaryEncoder.builder().configureWith(EncoderConfigs.DEFAULT).build();

    public abstract EventDropStatus getHasher();

    public static byte[] serialize(Object key) {
        return SERIALIZER.encode(key);
    }

}
