/*
 * Decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key and IV are checked for
 * size at construction, and the Cipher is built on first use.
 */
package unnamed;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor extends Base64Codec {

    public Cipher cipher;
    public final byte[] iv;
    public final byte[] key;

    public AesDecryptor(byte[] key, byte[] iv) throws IOException {
        this.key = key;
        this.iv = iv;
        // Accepts only AES key sizes of 128, 192 or 256 bits, and an IV of exactly one 16-byte AES
        // block; either failure throws IOException with no message.
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IOException();
        } else if (iv.length != 16) {
            throw new IOException();
        }
    }

    public byte[] decrypt(byte[] source) throws Exception {
        initCipher();
        // doFinal resets the cipher to its initialized state, so each call decrypts one whole
        // message with the same key and IV.
        return this.cipher.doFinal(source);
    }

    public final void initCipher() throws Exception {
        if (this.cipher == null) {
            SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            this.cipher = aesCipher;
        }
    }
}
