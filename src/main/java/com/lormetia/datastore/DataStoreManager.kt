/*
 * Keeps one Preferences DataStore per store name and wraps it with typed save and get helpers.
 * getInstance hands out a shared manager per name, and init must supply the Application before the
 * DataStore can be created lazily. Until then every read yields its default or an empty result,
 * and every write does nothing. Writes are suspend edits whose exceptions are caught and printed,
 * while typed reads return Flows that turn read errors into the default value.
 */
package com.lormetia.datastore

import android.app.Application
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

import java.util.concurrent.ConcurrentHashMap

import kotlin.UninitializedPropertyAccessException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import unnamed.PreferencesStoreFactory

class DataStoreManager private constructor(val dataStoreName: String) {

    // 由 init() 设置的应用实例
    private var application: Application? = null

    /**
     * Volatile lets the unlocked first check in the getter see a store published by another
     * thread, and the second check inside synchronized stops two threads from creating two stores.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    /**
     * Created on first access after init() sets application, then cached. Before init() it is
     * null, so reads return defaults and writes are no-ops.
     */
    val dataStore: DataStore<Preferences>?
        get() = cachedDataStore ?: synchronized(this) {
            // A null result is stored too, so it is not kept for good: the next access after init
            // calls createDataStore again and caches the real store.
            cachedDataStore ?: createDataStore(this).also { cachedDataStore = it }
        }

    companion object {
        // 使用 CompanionObject 进行缓存管理
        private val instances = ConcurrentHashMap<String, DataStoreManager>()

        // 提供获取实例的方法
        fun getInstance(dataStoreName: String): DataStoreManager {
            // computeIfAbsent yields exactly one manager per name even under concurrent calls, and
            // managers are never removed from the map.
            return instances.computeIfAbsent(dataStoreName) {
                DataStoreManager(it)
            }
        }

        // 创建 DataStore，未调用 init() 时返回 null
        private fun createDataStore(manager: DataStoreManager): DataStore<Preferences>? {
            return try {
                // Returning here skips the factory call entirely, which is what makes every public
                // method a no-op before init.
                val context = manager.application ?: return null
                PreferencesStoreFactory.getDataStore(context, manager.dataStoreName)
            } catch (e: UninitializedPropertyAccessException) {
                Log.e("DataStoreManager", "DataStore accessed before init() was called.", e)
                null
            }
        }
    }

    // 初始化方法，获取应用上下文
    fun init(app: Application) {
        Log.i("DataStoreManager", "init dsName:" + dataStoreName)
        // Only the application is stored here, so calling init again after the store exists does
        // not replace the cached DataStore.
        application = app
        Log.i("DataStoreManager", "init dsName:" + dataStoreName + " end")
    }

    // 清空DataStore
    suspend fun clear() {
        // Removes every key of every type from this store, and does nothing before init.
        dataStore?.edit { it.clear() }
    }

    // 删除指定key
    suspend fun remove(key: String) {
        Log.i("DataStoreManager", "remove key:" + key)
        // Only the String key with this name is removed.
        dataStore?.edit { it.remove(stringPreferencesKey(key)) }
    }

    // 判断是否包含某个key
    suspend fun containsKey(key: String): Boolean {
        // Reads one snapshot with first() and matches keys by name whatever their value type, so
        // an Int key named "x" also counts; before init this returns false.
        return dataStore?.data?.map { preferences ->
            preferences.asMap().keys.any { it.name == key }
        }?.first() ?: false
    }

    // 获取全部数据，key 为名称
    suspend fun getAll(): Map<String, Any?> {
        // Flattens typed keys to their names, which gives one snapshot rather than a live view,
        // and an empty map before init.
        return dataStore?.data?.first()?.let { preferences ->
            preferences.asMap().mapKeys { it.key.name }
        } ?: emptyMap()
    }

    // 按key名称获取任意类型的值，失败时返回 null
    suspend fun getAny(key: String): Any? {
        return try {
            val preferences = dataStore?.data?.first() ?: return null
            // Returns the value of the first key whose name matches, whatever its stored type, or
            // null when no key matches.
            preferences.asMap().entries.firstOrNull { it.key.name == key }?.value
        } catch (e: Exception) {
            Log.e("DataStoreManagerExt", "getAny failed for key: " + key, e)
            null
        }
    }

    // 保存String数据
    suspend fun saveStringData(key: String, value: String) {
        Log.i("DataStoreManager", "saveStringData key:" + key + "，value:" + value)
        val prefsKey = stringPreferencesKey(key)
        try {
            // edit suspends until the write is applied, and any failure is only printed, so
            // callers cannot tell a failed save from a successful one.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取String数据
    fun getStringData(key: String, defaultValue: String?): Flow<String?> {
        val prefsKey = stringPreferencesKey(key)
        // The DataStore is resolved when this is called, so a Flow obtained before init stays a
        // single emission of defaultValue. Read errors emit empty preferences, so the map falls
        // back to defaultValue. For example, stored "a" gives "a", and a missing key gives
        // defaultValue.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getStringData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }

    // 保存Int数据
    suspend fun saveIntData(key: String, value: Int) {
        Log.i("DataStoreManager", "saveIntData key:" + key + ", value:" + value)
        val prefsKey = intPreferencesKey(key)
        try {
            // Same as saveStringData: failures are printed, not thrown, and nothing is written
            // before init.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取Int数据
    fun getIntData(key: String, defaultValue: Int?): Flow<Int?> {
        val prefsKey = intPreferencesKey(key)
        // Works like getStringData: a missing key, a read error or no init all give defaultValue.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getIntData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }

    // 保存Boolean数据
    suspend fun saveBooleanData(key: String, value: Boolean) {
        Log.i("DataStoreManager", "saveBooleanData key:" + key + ", value:" + value)
        val prefsKey = booleanPreferencesKey(key)
        try {
            // Failures are printed, not thrown, and nothing is written before init.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取Boolean数据
    fun getBooleanData(key: String, defaultValue: Boolean?): Flow<Boolean?> {
        val prefsKey = booleanPreferencesKey(key)
        // A missing key, a read error or no init all give defaultValue, as in getStringData.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getBooleanData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }

    // 保存Float数据
    suspend fun saveFloatData(key: String, value: Float) {
        Log.i("DataStoreManager", "saveFloatData key:" + key + ", value:" + value)
        val prefsKey = floatPreferencesKey(key)
        try {
            // Failures are printed, not thrown, and nothing is written before init.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取Float数据
    fun getFloatData(key: String, defaultValue: Float?): Flow<Float?> {
        val prefsKey = floatPreferencesKey(key)
        // A missing key, a read error or no init all give defaultValue, as in getStringData.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getFloatData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }

    // 保存Long数据
    suspend fun saveLongData(key: String, value: Long) {
        Log.i("DataStoreManager", "saveLongData key:" + key + ", value:" + value)
        val prefsKey = longPreferencesKey(key)
        try {
            // Failures are printed, not thrown, and nothing is written before init.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取Long数据
    fun getLongData(key: String, defaultValue: Long?): Flow<Long?> {
        val prefsKey = longPreferencesKey(key)
        // A missing key, a read error or no init all give defaultValue, as in getStringData.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getLongData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }

    // 保存StringSet数据
    suspend fun saveStringSetData(key: String, value: Set<String>) {
        Log.i("DataStoreManager", "saveStringSetData key:" + key + ", value:" + value)
        val prefsKey = stringSetPreferencesKey(key)
        try {
            // The whole set replaces any set already stored under this key, and failures are only
            // printed.
            dataStore?.edit { it[prefsKey] = value }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取StringSet数据
    fun getStringSetData(key: String, defaultValue: Set<String>?): Flow<Set<String>?> {
        val prefsKey = stringSetPreferencesKey(key)
        // A missing key, a read error or no init all give defaultValue, as in getStringData.
        return dataStore?.data?.catch { e ->
            Log.e("DataStoreManager", "getStringSetData failed for key: $key", e)
            emit(emptyPreferences())
        }?.map { it[prefsKey] ?: defaultValue } ?: flowOf(defaultValue)
    }
}
