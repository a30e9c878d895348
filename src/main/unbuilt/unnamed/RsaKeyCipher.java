/*
 * Encrypts and decrypts with an RSA key pair kept in the Android Keystore under the alias
 * "crypto", using RSA/ECB/PKCS1Padding. encrypt and decrypt each first ensure the keys are loaded
 * and their own cipher is built, then run a single doFinal. The keys and both ciphers are
 * therefore created lazily on first use and reused afterwards.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;

public class RsaKeyCipher extends CipherBase {
    public Key privateKey;

    public Key publicKey;

    public Cipher encryptCipher;

    public Cipher decryptCipher;

    public RsaKeyCipher(Context context) {
    }

    private void initEncryptCipher() throws Exception {
        loadKeys();
        if (this.encryptCipher == null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // mode 1 = encrypt
            cipher.init(1, this.publicKey);
            this.encryptCipher = cipher;
        }
    }

    public byte[] decrypt(byte[] data) throws Exception {
        initDecryptCipher();
        // doFinal resets the cipher to its initialized state, which lets the cached instance serve
        // later calls.
        return this.decryptCipher.doFinal(data);
    }

    /**
     * Encodes as UTF-8 first; with PKCS#1 v1.5 padding, one call accepts at most the key size in
     * bytes minus 11 bytes of input.
     */
    public byte[] encryptString(String text) throws Exception {
        return encrypt(text.getBytes(Charset.forName("UTF-8")));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        initEncryptCipher();
        return this.encryptCipher.doFinal(data);
    }

    public final void initDecryptCipher() throws Exception {
        loadKeys();
        if (this.decryptCipher == null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // mode 2 = decrypt
            cipher.init(2, this.privateKey);
            this.decryptCipher = cipher;
        }
    }

    public final void loadKeys() throws Exception {
        // The keystore is skipped only when both keys are already cached.
        if (this.privateKey != null && this.publicKey != null)
            return;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore must be loaded, here with a null parameter, before its keys can
            // be read.
            keyStore.load(null);
            // On API 28+ the key and certificate are read directly instead of through the entry
            if (Build.VERSION.SDK_INT >= 28) {
                this.privateKey = keyStore.getKey("crypto", null);
                this.publicKey = keyStore.getCertificate("crypto").getPublicKey();
            } else {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("crypto", null);
                this.privateKey = privateKeyEntry.getPrivateKey();
                this.publicKey = privateKeyEntry.getCertificate().getPublicKey();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Logs and rethrows, so any keystore failure, including a missing "crypto" entry,
            // reaches the caller of encrypt or decrypt.
            throw exception;
        }
    }
}
