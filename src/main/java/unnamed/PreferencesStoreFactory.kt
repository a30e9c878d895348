package unnamed

import android.content.Context
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe DataStore factory object with corruption recovery support.
 * 线程安全的 DataStore 工厂对象，支持损坏文件恢复。
 *
 * On corruption: resets to empty preferences.
 * 损坏时：重置为空的 Preferences。
 */
object PreferencesStoreFactory {

    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()
    private val storeLock = Any()

    // Dedicated IO scope for DataStore operations
    // 专用 IO 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Get or create a DataStore for the given name.
     * Thread-safe via synchronized block. Returns null on error.
     *
     * 获取或创建给定名称的 DataStore。
     * 通过同步块保证线程安全。错误时返回 null。
     */
    fun getDataStore(context: Context, dataStoreName: String): DataStore<Preferences>? {
        // Double-checked lookup: the first read is unlocked, and the second read under storeLock
        // stops two threads from creating a store for the same name. The map is a concurrent
        // map, so the unlocked read is safe alongside writes.
        return stores[dataStoreName] ?: synchronized(storeLock) {
            // A failed creation is not cached, so a later call retries creation.
            stores[dataStoreName] ?: createDataStore(context, dataStoreName)?.also {
                stores[dataStoreName] = it
            }
        }
    }

    private val preferencesFile: (Context, String) -> File = { context: Context, name: String ->
        context.preferencesDataStoreFile(name)
    }

    /**
     * Creates a DataStore with [ReplaceFileCorruptionHandler].
     * 用 [ReplaceFileCorruptionHandler] 创建 DataStore，损坏时自动重置为空 Preferences。
     */
    private fun createDataStore(context: Context, dataStoreName: String): DataStore<Preferences>? {
        return try {
            // One store per file name; the map above keeps a second store from being created for
            // the same file.
            PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = { exception -> onCorrupted(dataStoreName, exception) }
                ),
                scope = scope,
                produceFile = { preferencesFile(context, dataStoreName) }
            )
        } catch (e: Exception) {
            // Graceful degradation: return null instead of crashing the app
            Log.e(
                "DataStoreFactory",
                "Failed to create DataStore '$dataStoreName'. App will continue without DataStore.",
                e
            )
            // Callers must handle null; the error is logged and the app continues without this
            // store.
            null
        }
    }

    private fun onCorrupted(dataStoreName: String, exception: CorruptionException): Preferences {
        Log.e(
            "DataStoreFactory",
            "DataStore file '$dataStoreName' is corrupted. Replacing with empty preferences.",
            exception
        )
        // All previous keys are lost; the corrupted file is overwritten with this empty set.
        return emptyPreferences()
    }

}
