/*
 * Assembles a SafeStoreManager around TranHapStoreManagerImpl and forwards every IStoreManager
 * call to it unchanged. Two TranStorePrefs stores back that implementation, named by
 * StoreConstants.plainPrefsName and secretPrefsName, and each is wrapped in its own
 * TranCipherStore. All encryption and policy choices therefore happen below this class.
 */
package com.transsion.security.api.hap

import android.content.Context
import com.transsion.security.aosp.hap.base.impl.TranHapStoreManagerImpl
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore
import hyperion.hap.IStoreManager
import hyperion.interstore.impl.TranStorePrefs
import unnamed.ErrorTranslator
import unnamed.HapEnvironment
import unnamed.HapPolicy
import unnamed.SafeLazy
import unnamed.SafeStoreManager
import unnamed.StoreConstants
import unnamed.StoreInitializer

class TranStoreManagerLite(context: Context, strict: Boolean) : IStoreManager {
    val manager : SafeStoreManager

    /**
     * The companion is a SafeLazy built from this class's constructor reference, typed for an
     * IStoreManager made from a Context.
     */
    companion object : SafeLazy<IStoreManager, Context>(::TranStoreManagerLite)

    init {
        /**
         * Constructed before any store is built. The instance is not kept.
         */
        StoreInitializer()
        /**
         * Each TranCipherStore has its own keyReady flag. The second one therefore queries the
         * keystore again, and it finds the alias if the first one created it.
         */
        manager = SafeStoreManager(
            context,
            ErrorTranslator,
            TranHapStoreManagerImpl(
                context,
                HapPolicy(),
                HapEnvironment(),
                TranCipherStore(TranStorePrefs(
                    context,
                    StoreConstants.plainPrefsName
                )),
                TranCipherStore(TranStorePrefs(
                    context,
                    StoreConstants.secretPrefsName
                ))
            ),
            strict = strict
        )

    }

    override fun getKeys(keyType: Int): List<String>? {
        return manager.getKeys(keyType)
    }

    override fun loadByteArray(key: String): ByteArray? {
        return manager.loadByteArray(key)
    }

    /**
     * File name and path go to manager as given, and this class checks neither.
     */
    override fun loadFile(filename: String, targetPath: String) {
        manager.loadFile(filename, targetPath)
    }

    override fun loadString(key: String): String? {
        return manager.loadString(key)
    }

    override fun loadStringPersist(key: String): String? {
        return manager.loadStringPersist(key)
    }

    override fun remove(key: String, keyType: Int) {
        manager.remove(key, keyType)
    }

    override fun saveByteArray(key: String, value: ByteArray) {
        manager.saveByteArray(key, value)
    }

    override fun saveFile(filename: String, savePath: String) {
        manager.saveFile(filename, savePath)
    }

    override fun saveString(key: String, value: String) {
        manager.saveString(key, value)
    }

    /**
     * The Persist variants are separate entry points from saveString and loadString. Which store
     * each uses is decided inside manager.
     */
    override fun saveStringPersist(key: String, value: String) {
        manager.saveStringPersist(key, value)
    }
}
