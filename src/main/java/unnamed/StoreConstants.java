package unnamed;

/**
 * Names of the secure store: the keystore alias of its AES key and its two preference files.
 */
public final class StoreConstants {
    public static final String keyAlias = "tran_store_aes_key";

    public static final String plainPrefsName = "tran_store_plain";

    public static final String secretPrefsName = "tran_store_secret";

    public static String keyAlias() {
        return keyAlias;
    }
}
