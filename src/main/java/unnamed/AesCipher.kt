package unnamed

import com.transsion.security.aosp.hap.base.TranConstantsTmp
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object AesCipher {
    const val TAG = "SensitiveAutoProtection"

    val iv = IvParameterSpec(
        byteArrayOf(
            0x2e, 0x38, 0x2e, 0x38, 0x2e, 0x38, 0x2e, 0x38,
            0x2e, 0x38, 0x2e, 0x38, 0x2e, 0x38, 0x2e, 0x38
        )
    )

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptBytes(key: SecretKey, ciphertext: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(CipherConstants.transformation())
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        return cipher.doFinal(ciphertext)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptBytes(key: SecretKey, plainText: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(CipherConstants.transformation())
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        return cipher.doFinal(plainText)
    }

    /**
     * Encrypts [data] with the key from the keystore; null stays null.
     */
    fun encrypt(data: ByteArray?): ByteArray? {
        if (data == null) return null
        return encryptWithKeyStore(data)
    }

    /**
     * Decrypts [data] with the key from the keystore; null stays null.
     */
    fun decrypt(data: ByteArray?): ByteArray? {
        if (data == null) return null
        return decryptWithKeyStore(data)
    }

    /**
     * Encrypts with the secret key stored under the fixed alias.
     * Returns [data] unchanged if no secret key entry exists.
     */
    fun encryptWithKeyStore(data: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance(TranConstantsTmp.keyStoreProvider)
        keyStore.load(null)
        val entry = keyStore.getEntry(StoreConstants.keyAlias(), null) as? KeyStore.SecretKeyEntry ?: return data
        return encryptBytes(entry.secretKey, data)
    }

    /**
     * Decrypts with the secret key stored under the fixed alias.
     * Returns [data] unchanged if no secret key entry exists.
     */
    fun decryptWithKeyStore(data: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance(TranConstantsTmp.keyStoreProvider)
        keyStore.load(null)
        val entry = keyStore.getEntry(StoreConstants.keyAlias(), null) as? KeyStore.SecretKeyEntry ?: return data
        return decryptBytes(entry.secretKey, data)
    }
}
