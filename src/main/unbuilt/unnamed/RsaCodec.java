/*
 * Wraps an RSA public key, given as URL-safe Base64, for encryption and signature checks. encrypt
 * builds a cipher lazily on first use and reuses it; verifySignature rebuilds the key on each
 * call, and verify simply delegates to it.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCodec extends KeyEncoderBase {
    public final byte[] publicKeyBytes;
    public Cipher cipher;

    public RsaCodec(String publicKeyBase64) {
        this.publicKeyBytes = decodeUrlSafeBase64(publicKeyBase64);
    }

    private void initCipher() throws Exception {
        // Built once and cached; the key bytes are X.509-encoded, and mode 1 is
        // Cipher.ENCRYPT_MODE.
        if (this.cipher == null) {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(this.publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipherInstance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipherInstance.init(1, publicKey);
            this.cipher = cipherInstance;
        }
    }

    public byte[] encrypt(byte[] input) throws Exception {
        initCipher();
        // The input must fit in one RSA block minus the PKCS#1 padding overhead, or doFinal
        // throws.
        return this.cipher.doFinal(input);
    }

    public final boolean verifySignature(byte[] data, byte[] signature) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(this.publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Signature signatureInstance = Signature.getInstance("MD5withRSA");
        signatureInstance.initVerify(publicKey);
        signatureInstance.update(data);
        // Returns false for a non-matching signature; malformed key bytes throw instead.
        return signatureInstance.verify(signature);
    }

    public boolean verify(byte[] data, byte[] signature) throws Exception {
        return verifySignature(data, signature);
    }
}
