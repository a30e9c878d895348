/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding, taking the key from the first 16 characters of
 * the given string and the IV from the last 16. Strings shorter than 16 characters make the
 * constructor throw. Any decryption failure is logged and returns an empty string.
 */
package com.transsion.island.sdk.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public final SecretKeySpec keySpec;
    public final IvParameterSpec ivSpec;

    public AesCipher(String key) {
        int len = key.length();
        String keyAes = key.substring(0, 16);
        String ivStr = key.substring(len - 16, len);
        // Sixteen ASCII characters give a 16-byte AES-128 key and IV; non-ASCII characters give
        // more bytes, and cipher init then fails inside decrypt.
        this.keySpec = new SecretKeySpec(keyAes.getBytes(StandardCharsets.UTF_8), "AES");
        this.ivSpec = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(String encrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decoded = Base64.decode(encrypt, Base64.DEFAULT);
            // The plaintext bytes are read with the platform default charset.
            return new String(cipher.doFinal(decoded));
        } catch (Exception e) {
            Log.println(Log.WARN, "AESEncrpyt", "decrypt " + e);
            e.printStackTrace();
        }
        return "";
    }
}
