/*
 * Stand-in for ICryptoManager of the hyperion secure-store SDK, which no registry serves: a store
 * that also encrypts, decrypts and signs data with keys it keeps under aliases.
 */
package hyperion.hap;

import java.util.List;

public interface ICryptoManager {
    byte[] encrypt(String address, byte[] plain);

    byte[] decrypt(String address, byte[] cipher);

    byte[] sign(String alias, byte[] data);

    boolean verify(String alias, byte[] data, byte[] signature);

    void removeKey(String alias);

    byte[] getImportKeyAAD(int keyType);

    void generateKey(String alias, int keyType);

    void updateKey(String alias, int keyType);

    void importKey(String alias, int keyType, String decryptKeyAlias, byte[] encryptedTmpKey,
            byte[] encryptedKey, byte[] iv, byte[] aad, byte[] tag);

    byte[] exportKey(String alias);

    List<String> aliases();
}
