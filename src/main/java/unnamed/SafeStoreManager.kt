/*
 * Wraps a delegate that is expected to implement IStoreManager and ICryptoManager, and exposes
 * both interfaces by forwarding each call to it. Every method casts the delegate to the interface
 * it needs at call time, inside its try block, so a delegate that lacks that interface fails the
 * same way as any other failing call. Caught exceptions go through translator.translateException.
 * When strict is true, the translated exception is thrown; otherwise it is logged as an error and
 * a fallback value is returned. The wrapper keeps no state of its own beyond its constructor
 * values, so the order of calls carries no rules here.
 */
package unnamed

import android.content.Context
import android.util.Log
import hyperion.hap.ICryptoManager
import hyperion.hap.IStoreManager

/**
 * strict picks between rethrowing and logging for every method, and because it is a val the mode
 * is fixed for the life of the instance.
 */
class SafeStoreManager(
    private val context: Context,
    private val translator: ErrorTranslator,
    private val delegate: Any,
    private val debugEnabled: Boolean = false,
    val strict: Boolean
) : IStoreManager, ICryptoManager {
    /**
     * Tag for the error lines written in non-strict mode, so filtering the log by it shows every
     * failure that was swallowed from either interface.
     */
    private val logTag = "HapInstr"

    /**
     * In non-strict mode a failure returns null, so callers cannot tell a failed lookup from a
     * delegate that itself returned null.
     */
    override fun getKeys(keyType: Int): List<String>? {
        return try {
            (delegate as IStoreManager).getKeys(keyType)
        } catch (e: Exception) {
            // Only Exception subclasses reach this point, so an Error from the delegate passes out
            // untranslated in both modes. A ClassCastException from the cast above, raised when
            // the delegate does not implement IStoreManager, is translated like any other failure.
            val ex = translator.translateException(e)
            if (strict) {
                // The translated exception is rethrown rather than e, so strict callers see
                // whatever type the translator produces instead of the delegate's original
                // exception.
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    /**
     * Unit-returning methods like this one have no fallback value, so in non-strict mode a failed
     * removal shows up only in the log.
     */
    override fun remove(name: String, keyType: Int) {
        try {
            (delegate as IStoreManager).remove(name, keyType)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    /**
     * The same applies here: in non-strict mode the caller gets no signal that the file at
     * fromPath was not stored.
     */
    override fun saveFile(name: String, fromPath: String) {
        try {
            (delegate as IStoreManager).saveFile(name, fromPath)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun saveByteArray(name: String, value: ByteArray) {
        try {
            (delegate as IStoreManager).saveByteArray(name, value)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun saveString(name: String, value: String) {
        try {
            (delegate as IStoreManager).saveString(name, value)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun loadFile(name: String, toPath: String) {
        try {
            (delegate as IStoreManager).loadFile(name, toPath)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    /**
     * A null result means either that the delegate returned null or, in non-strict mode, that the
     * call failed.
     */
    override fun loadByteArray(name: String): ByteArray? {
        return try {
            (delegate as IStoreManager).loadByteArray(name)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    override fun loadString(name: String): String? {
        return try {
            (delegate as IStoreManager).loadString(name)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    override fun loadStringPersist(name: String): String? {
        return try {
            (delegate as IStoreManager).loadStringPersist(name)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }


    override fun saveStringPersist(name: String, value: String) {
        try {
            (delegate as IStoreManager).saveStringPersist(name, value)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    /**
     * The crypto methods cast to ICryptoManager instead, so a delegate that implements only
     * IStoreManager fails here with a ClassCastException, which is translated and handled like any
     * delegate error.
     */
    override fun encrypt(address: String?, plain: ByteArray?): ByteArray? {
        return try {
            (delegate as ICryptoManager).encrypt(address, plain)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    override fun decrypt(address: String?, cipher: ByteArray?): ByteArray? {
        return try {
            (delegate as ICryptoManager).decrypt(address, cipher)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    override fun sign(alias: String?, data: ByteArray?): ByteArray? {
        return try {
            (delegate as ICryptoManager).sign(alias, data)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    /**
     * The non-strict fallback is false, so a call that failed and a signature the delegate rejects
     * return the same value.
     */
    override fun verify(alias: String?, data: ByteArray?, signature: ByteArray?): Boolean {
        return try {
            (delegate as ICryptoManager).verify(alias, data, signature)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                false
            }
        }
    }

    override fun removeKey(alias: String) {
        try {
            (delegate as ICryptoManager).removeKey(alias)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    /**
     * importKey takes a non-null aad, so a null returned here in non-strict mode cannot be passed
     * to it as is.
     */
    override fun getImportKeyAAD(keyType: Int): ByteArray? {
        return try {
            (delegate as ICryptoManager).getImportKeyAAD(keyType)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    override fun generateKey(alias: String, keyType: Int) {
        try {
            (delegate as ICryptoManager).generateKey(alias, keyType)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun updateKey(alias: String, keyType: Int) {
        try {
            (delegate as ICryptoManager).updateKey(alias, keyType)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun importKey(
        alias: String,
        keyType: Int,
        decryptKeyAlias: String,
        encryptedTmpKey: ByteArray,
        encryptedKey: ByteArray,
        iv: ByteArray,
        aad: ByteArray,
        tag: ByteArray
    ) {
        // All eight arguments are passed through in the same order, and the wrapper neither checks
        // nor copies the byte arrays.
        try {
            (delegate as ICryptoManager).importKey(
                alias,
                keyType,
                decryptKeyAlias,
                encryptedTmpKey,
                encryptedKey,
                iv,
                aad,
                tag
            )
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
            }
        }
    }

    override fun exportKey(alias: String?): ByteArray? {
        return try {
            (delegate as ICryptoManager).exportKey(alias)
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

    /**
     * Returns the delegate's list as is; in non-strict mode a failure gives null rather than an
     * empty list.
     */
    override fun aliases(): MutableList<String>? {
        return try {
            (delegate as ICryptoManager).aliases()
        } catch (e: Exception) {
            val ex = translator.translateException(e)
            if (strict) {
                throw ex
            } else {
                Log.e(logTag, ex.toString())
                null
            }
        }
    }

}
