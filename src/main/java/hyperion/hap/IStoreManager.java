/*
 * Storage contract for strings, byte arrays and files kept under string keys; the default helpers
 * choose a key set by the int type code passed to getKeys and remove.
 */
package hyperion.hap;

import java.util.List;

public interface IStoreManager {
    List<String> getKeys(int type);

    byte[] loadByteArray(String key);

    void loadFile(String key, String path);

    String loadString(String key);

    String loadStringPersist(String key);

    void remove(String key, int type);

    void saveByteArray(String key, byte[] value);

    void saveFile(String key, String path);

    void saveString(String key, String value);

    void saveStringPersist(String key, String value);

    /**
     * Type 1 stands for the secure keys and type 2 for the persistent ones, matching getSecureKeys
     * and getPersistKeys below.
     */
    default void removeSecureKey(String key) {
        remove(key, 1);
    }

    default void removePersistKey(String key) {
        remove(key, 2);
    }

    default List<String> getSecureKeys() {
        return getKeys(1);
    }

    default List<String> getPersistKeys() {
        return getKeys(2);
    }
}
