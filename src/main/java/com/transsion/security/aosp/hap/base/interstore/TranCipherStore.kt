/*
 * Wraps another SuspendKeyValueStore so that values are encrypted with AesCipher before they are
 * written and decrypted after they are read, while keys, removal and key listing pass through
 * unchanged. Before each write, ensureKeyExists makes sure an AES-256 CBC/PKCS7 key under
 * StoreConstants.keyAlias exists in the keystore provider named by
 * TranConstantsTmp.keyStoreProvider. The constructor makes one attempt at this and logs any
 * failure. Reads never call ensureKeyExists.
 */
package com.transsion.security.aosp.hap.base.interstore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.KeyGenerator
import unnamed.AesCipher
import unnamed.StoreConstants
import unnamed.SuspendKeyValueStore

class TranCipherStore(val plainStore : SuspendKeyValueStore) : SuspendKeyValueStore {

    /**
     * Volatile so the unlocked first check sees a true value set under the lock by another thread.
     * Once it is true, no further keystore lookups happen.
     */
    @Volatile var keyReady = false

    init {
        try {
            // A failure here is only logged. Each later put retries the check, and there the
            // exception reaches the caller.
            ensureKeyExists()
        } catch (e: Exception) {
            Log.e("TranCipherStore", "Keystore not worked rarely: ${e.message}")
        }
    }

    override suspend fun getBytes(key: String): ByteArray? = AesCipher.decrypt(plainStore.getBytes(key))
    override suspend fun putBytes(key: String, value: ByteArray) {
        ensureKeyExists()

        val encryptedData = AesCipher.encrypt(value)
        // When encryption returns null, the write is dropped without notice and any earlier value
        // for the key stays.
        if(encryptedData != null) {
            plainStore.putBytes(key, encryptedData)
        }
    }

    override suspend fun getString(key: String): String? {
        // Stored bytes are decoded as UTF-8, matching putString. A missing entry or a failed
        // decryption returns null.
        val decrypted = AesCipher.decrypt(plainStore.getBytes(key)) ?: return null
        return String(decrypted, StandardCharsets.UTF_8)
    }

    override suspend fun remove(key: String) {
        plainStore.remove(key)
    }

    override suspend fun getAllKeys(): List<String> {
        return plainStore.getAllKeys()
    }

    override suspend fun putString(key: String, value: String) {
        ensureKeyExists()
        val sourceBytes = value.toByteArray(StandardCharsets.UTF_8)
        val encryptedData = AesCipher.encrypt(sourceBytes)
        if(encryptedData != null) {
            plainStore.putBytes(key, encryptedData)
        }
    }

    fun ensureKeyExists() {
        if (keyReady) return
        synchronized(this) {
            // This second check under the lock stops two threads that both passed the first check
            // from each generating a key.
            if (keyReady) return

            val keyStore = KeyStore.getInstance(TranConstantsTmp.keyStoreProvider)
            keyStore.load(null)

            val alias = StoreConstants.keyAlias
            if (keyStore.containsAlias(alias)) {
                keyReady = true; return
            }

            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                TranConstantsTmp.keyStoreProvider
            )
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(256)
                    .build()
            )
            // keyReady stays false here, so the next call finds the alias through containsAlias
            // and only then sets the flag.
            keyGenerator.generateKey()
        }
    }
}
