package unnamed;

/**
 * The cipher of the secure store: AES in CBC mode with PKCS7 padding, as its keystore key is made.
 */
public final class CipherConstants {
    public static final String transformation = "AES/CBC/PKCS7Padding";

    public static String transformation() {
        return transformation;
    }

    private CipherConstants() {
    }
}
