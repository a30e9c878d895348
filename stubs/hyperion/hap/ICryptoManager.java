/*
 * Stand-in for ICryptoManager of the hyperion secure-store SDK, which no registry serves: a store
 * that also encrypts and decrypts data for a given key address.
 */
package hyperion.hap;

public interface ICryptoManager {
    byte[] encrypt(String address, byte[] plain);

    byte[] decrypt(String address, byte[] cipher);
}
