/*
 * Serves one object as both SharedPreferences and its Editor, storing values in the DataStore that
 * DataStoreManager returns for dsName. Reads check memory first and fall back to disk by blocking
 * the calling thread. Keys listed in SpManager.getDefaults() live in memCache, which init fills in
 * the background. All other keys go through the LruCache cache, which the sync getters fill on a
 * miss. Writes update memory first, then either launch the disk save on the IO scope or, in the
 * suspend variants, wait for it, so Editor calls take effect at once and commit and apply have
 * nothing left to do.
 */
package com.lormetia.lib.base.utils

import android.app.Application
import android.content.SharedPreferences
import android.util.LruCache
import com.lormetia.datastore.DataStoreManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.Logger
import androidx.compose.runtime.Stable

/**
 * Log tag shared by every Logger call in this class.
 */
private const val TAG = "HtSp"

/**
 * edit() returns this same instance, so readers and editors share one pair of caches, and each put
 * writes through at once instead of being staged until commit or apply.
 */
internal class HtSpImpl(val dsName: String) : SharedPreferences, SharedPreferences.Editor {

    /**
     * Holds values for keys outside SpManager.getDefaults(), up to 41 entries; the least recently
     * used entry is evicted past that, and the next read falls back to DataStore.
     */
    private val cache = LruCache<String, Any>(41)
    /**
     * Holds only keys listed in SpManager.getDefaults(). For those keys the sync getters read this
     * map alone and never touch disk, so a missing entry yields the caller's default; the suspend
     * decode methods read a missing entry from disk and put it here.
     */
    private val memCache = ConcurrentHashMap<String, Any>(3)
    /**
     * The SupervisorJob keeps one failed launch, such as a disk save or the init fill, from
     * cancelling the scope and the launches after it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Touches only the LRU layer; callers send SpManager.getDefaults() keys to memCache
     * themselves. A null value removes the entry, because LruCache rejects null values, so the
     * next sync read goes to disk.
     */
    fun addCache(key: String, value: Any?) {
        if(value != null) {
            Logger.d(TAG, "addCache  key:$key, value:$value")
            cache.put(key, value)
        } else {
            Logger.d(TAG, "addCache remove key:$key")
            cache.remove(key)
        }
    }

    override fun edit(): SharedPreferences.Editor {
        return this
    }

    /**
     * Blocks until DataStore returns every stored entry and copies them into a new mutable map;
     * neither memory layer is read or filled.
     */
    override fun getAll(): MutableMap<String, *> {
        return runBlocking {
            DataStoreManager.getInstance(dsName).getAll().toMutableMap()
        }
    }

    /**
     * 仅从 memCache 读取 Boolean 值
     */
    fun getMemBoolean(key: String, defValue: Boolean): Boolean {
        // Never reads disk and works for any key; a missing entry, or one stored as another type
        // (for example an Int 1), yields defValue.
        return (memCache[key] as? Boolean) ?: defValue
    }

    /**
     * 仅从 memCache 读取 Int 值
     */
    fun getMemInt(key: String, defValue: Int): Int {
        // Same rule as getMemBoolean: an entry stored as Long or Boolean is not converted and
        // yields defValue.
        return (memCache[key] as? Int) ?: defValue
    }

    fun init(app: Application) {
        Logger.d(TAG, "init()  dsName:${dsName}")
        // The DataStore for dsName is set up with the Application before the background fill reads
        // from it.
        val ds = DataStoreManager.getInstance(dsName)
        ds.init(app)
        // Only the "default" instance also sets up the FirebaseHeartBeat DataStore with the same
        // Application.
        if (dsName == "default") {
            DataStoreManager.getInstance("FirebaseHeartBeat").init(app)
        }

        //填充 DataStore 到缓存
        scope.launch {
            // memCache is filled only after this delay and the following reads finish. Until then,
            // sync getters for lazyInstance keys return the caller's default even if a value is on
            // disk.
            delay(300)
            initializeCache()
        }
    }

    /**
     * 初始化缓存的核心逻辑。
     */
    private suspend fun initializeCache()  {
        // For each default key, the type of its default value picks the decode method. Each decode
        // method returns any memCache entry already present, so a value written by encodeX during
        // the 300 ms delay is kept rather than overwritten by the older disk value.
        Logger.d(TAG, "正在初始化 HtSp 专用缓存 for instance: $dsName...")

        // 遍历 SpManager.getDefaults() 中的所有键
        SpManager.getDefaults().forEach { (key, defValue) ->
            val result = when (defValue) {
                is String -> {
                    val value = decodeString(key, defValue)
                    value
                }
                is Int -> {
                    val value = decodeInt(key, defValue)
                    value
                }
                is Boolean -> {
                    val value = decodeBoolean(key, defValue)
                    value
                }
                is Long -> {
                    val value = decodeLong(key, defValue)
                    value
                }
                is Float -> {
                    val value = decodeFloat(key, defValue)
                    value
                }
                is Set<*> -> {
                    // The cast only checks that the default is a Set; its element type is not
                    // checked.
                    val value = decodeStringSet(key, defValue as? Set<String>)
                    value
                }
                else -> {
                    // A default of any other type, such as a Double, is skipped, so that key stays
                    // out of memCache and its sync getters return the caller's default.
                    Logger.w(TAG,"不支持的 key 类型: $key")
                    null
                }
            }
            // Only the String and Set decodes can give null, when both disk and the default are
            // null; the key then stays absent and containsKeySync reports false.
            if(result != null) {
                memCache[key] = result
            }
        }

        Logger.d(TAG, "专用缓存初始化完成 for instance: $dsName. 已填充 ${memCache.size} 个项目。")
    }

    /**
     * 删除某个key，并同步删除磁盘数据
     */
    fun removeKey(key: String) {
        // The Exception is passed only so the log records the caller's stack trace; it is never
        // thrown.
        Logger.i(TAG, "removeKey key:$key", Exception("log"))
        // The memory entries go first so reads see the removal at once, and the disk delete
        // finishes before this returns, so a read that misses memory cannot load the old value.
        memCache.remove(key)
        cache.remove(key)
        runBlocking {
            DataStoreManager.getInstance(dsName).remove(key)
        }
    }

    /**
     * Same order as removeKey, but the disk delete is awaited in the caller's coroutine instead of
     * blocking a thread.
     */
    suspend fun removeKeySuspend(key: String) {
        Logger.i(TAG, "removeKeySuspend key:$key", Exception("log"))
        memCache.remove(key)
        cache.remove(key)
        DataStoreManager.getInstance(dsName).remove(key)
    }

    override fun getBoolean(
        key: String,
        defValue: Boolean
    ): Boolean {
        return decodeBooleanSync(key, defValue)
    }

    override fun getFloat(
        key: String,
        defValue: Float
    ): Float {
        return decodeFloatSync(key, defValue)
    }

    override fun getInt(
        key: String,
        defValue: Int
    ): Int {
        return decodeIntSync(key, defValue)
    }

    override fun getLong(
        key: String,
        defValue: Long
    ): Long {
        return decodeLongSync(key, defValue)
    }

    override fun getString(
        key: String,
        defValue: String?
    ): String?  {
        return decodeStringSync(key, defValue)
    }

    override fun getStringSet(
        key: String,
        defValues: MutableSet<String>?
    ): Set<String>? {
        return decodeStringSetSync(key, defValues)
    }

    override fun contains(key: String): Boolean {
        return containsKeySync(key)
    }

    suspend fun containsKeySuspend(key: String): Boolean  {
        // For default keys the answer comes from memCache alone, so it is false before the init
        // fill even when the key is on disk.
        if (SpManager.getDefaults().containsKey(key)) {
            return memCache.containsKey(key)
        } else {
            if (SpManager.getDefaults().containsKey(key)) {
                return memCache.containsKey(key)
            }
            // Other keys skip the LRU layer and ask DataStore directly.
            return DataStoreManager.getInstance(dsName).containsKey(key)
        }
    }

    @Stable
    fun containsKeySync(key: String): Boolean  {
        // Default keys are answered from memory only, matching the sync getters, which never read
        // disk for them.
        if (SpManager.getDefaults().containsKey(key)) {
            return memCache.containsKey(key)
        }

        // 首先，快速检查缓存。如果缓存中有，肯定存在。
        if (cache.snapshot().containsKey(key)) {
            return true
        }

        // 如果缓存中没有，就检查磁盘，并为之后的检查修正缓存。
        return runBlocking {
            try {
                val value = DataStoreManager.getInstance(dsName).getAny(key)
                // 如果磁盘中有值，就更新缓存，确保下次能快速命中。
                if (value != null) {
                    // Caches whatever type getAny returns, so a later typed getter may find a
                    // mismatched type here and fall through to disk.
                    cache.put(key, value)
                }
                value != null
            } catch (e: Exception) {
                Logger.e(TAG, "containsKeySync disk check failed for key: $key", e)
                false
            }
        }
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeBoolean(key: String, defValue: Boolean): Boolean {
        // The memCache shortcut applies only when the entry exists; a default key missing from
        // memCache takes the path below.
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            // For lazyInstance keys this returns what memCache already holds; a missing entry is
            // read from disk below and put into memCache.
            return (memCache[key] as? Boolean) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? Boolean
                if (cacheValue != null) {
                    Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:$cacheValue")
                    return cacheValue
                }

                // An Int 0 or 1 in the cache, for example one stored by putInt or filled by
                // containsKeySync, reads as false or true. Any other non-Boolean value falls
                // through to the disk read.
                when(cache[key]) {
                    0 -> {
                        Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:false")
                        return false
                    }
                    1 -> {
                        Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:true")
                        return true
                    }
                }
            }
            // A flow that emits nothing or null gives defValue. This suspend path fills only
            // memCache, never the LRU layer.
            val result = DataStoreManager.getInstance(dsName).getBooleanData(key, defValue).firstOrNull() ?: defValue
            if (SpManager.getDefaults().containsKey(key)) {
                memCache[key] = result
            }
            Logger.v(TAG, "getBooleanData key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    @Stable
    fun decodeBooleanSync(key: String, defValue: Boolean): Boolean  {
        if (SpManager.getDefaults().containsKey(key)) {
            // Never reads disk for default keys, so before the init fill this returns defValue
            // whatever is stored.
            return (memCache[key] as? Boolean) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? Boolean
                if (cacheValue != null) {
                    Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:$cacheValue")
                    return cacheValue
                }

                when(cache[key]) {
                    0 -> {
                        Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:false")
                        return false
                    }
                    1 -> {
                        Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, cacheValue:true")
                        return true
                    }
                }
            }
            // Blocks the calling thread until the first emission of the DataStore flow.
            val result = runBlocking {
                DataStoreManager.getInstance(dsName).getBooleanData(key, defValue).firstOrNull() ?: defValue
            }
            // The result is cached even when it is only defValue, so with nothing on disk
            // getBoolean(k, true) caches true and a later getBoolean(k, false) returns true from
            // cache.
            cache.put(key, result)
            Logger.v(TAG, "decodeBooleanSync key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeFloat(key: String, defValue: Float): Float {
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            return (memCache[key] as? Float) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                // Unlike the Boolean path, no numeric conversion is tried; a cached Int or Double
                // is ignored and the value is read from disk.
                val cacheValue = cache[key] as? Float
                if(cacheValue!=null) return cacheValue
            }
            // Flow empty or null gives defValue; only default keys are written to memCache here.
            val result = DataStoreManager.getInstance(dsName).getFloatData(key, defValue).firstOrNull() ?: defValue
            if (SpManager.getDefaults().containsKey(key)) {
                memCache[key] = result
            }
            Logger.v(TAG, "decodeFloat key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    @Stable
    fun decodeFloatSync(key: String, defValue: Float): Float {
        if (SpManager.getDefaults().containsKey(key)) {
            return (memCache[key] as? Float) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? Float
                if(cacheValue!=null) return cacheValue
            }
            val result = runBlocking {
                DataStoreManager.getInstance(dsName).getFloatData(key, defValue).firstOrNull() ?: defValue
            }
            // Caches defValue too when disk has nothing, so later reads of this key return it
            // whatever default they pass.
            cache.put(key, result)
            Logger.v(TAG, "decodeFloatSync key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeInt(key: String, defValue: Int): Int {
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            return (memCache[key] as? Int) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                // A cached Long or Boolean for this key does not count as a hit and triggers a
                // disk read.
                val cacheValue = cache[key] as? Int
                if (cacheValue != null) {
                    Logger.v(TAG, "decodeIntSync key:$key, defValue:$defValue, cacheValue:$cacheValue")
                    return cacheValue
                }
            }
            val result = DataStoreManager.getInstance(dsName).getIntData(key, defValue).firstOrNull() ?: defValue
            if (SpManager.getDefaults().containsKey(key)) {
                memCache[key] = result
            }
            Logger.v(TAG, "decodeInt key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    @Stable
    fun decodeIntSync(key: String, defValue: Int): Int {
        if (SpManager.getDefaults().containsKey(key)) {
            return (memCache[key] as? Int) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? Int
                if (cacheValue != null) {
                    Logger.v(TAG, "decodeIntSync key:$key, defValue:$defValue, cacheValue:$cacheValue")
                    return cacheValue
                }
            }
            // Blocks until DataStore yields the first value, or defValue if it yields none.
            val result = runBlocking {
                DataStoreManager.getInstance(dsName).getIntData(key, defValue).firstOrNull() ?: defValue
            }
            cache.put(key, result)
            Logger.v(TAG, "decodeIntSync key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeLong(key: String, defValue: Long): Long {
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            return (memCache[key] as? Long) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                // Only a boxed Long counts as a hit; a cached Int for the same key goes to disk.
                val cacheValue = cache[key] as? Long
                if(cacheValue!=null) return cacheValue
            }
            val result = DataStoreManager.getInstance(dsName).getLongData(key, defValue).firstOrNull() ?: defValue
            if (SpManager.getDefaults().containsKey(key)) {
                memCache[key] = result
            }
            Logger.v(TAG, "decodeLong key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    @Stable
    fun decodeLongSync(key: String, defValue: Long): Long {
        if (SpManager.getDefaults().containsKey(key)) {
            return (memCache[key] as? Long) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? Long
                if(cacheValue!=null) return cacheValue
            }
            val result = runBlocking {
                DataStoreManager.getInstance(dsName).getLongData(key, defValue).firstOrNull() ?: defValue
            }
            // Same caching rule as the other sync getters: the default is stored when disk has no
            // value.
            cache.put(key, result)
            Logger.v(TAG, "decodeLongSync key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeString(key: String, defValue: String?): String? {
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            return (memCache[key] as? String) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? String
                if (cacheValue != null) {
                    Logger.d(TAG, "decodeString key:$key, cacheValue:$cacheValue")
                    return cacheValue
                }
            }
            // Result may be null only when defValue is null and DataStore yields nothing or null.
            val result = DataStoreManager.getInstance(dsName).getStringData(key, defValue).firstOrNull() ?: defValue
            if (SpManager.getDefaults().containsKey(key)) {
                // A null result removes any stale memCache entry so containsKeySync reports the
                // key absent.
                if(result == null) {
                    memCache.remove(key)
                } else {
                    memCache[key] = result
                }
            }
            Logger.v(TAG, "decodeString key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * Bypasses both memory layers and returns the DataStore flow directly, so collectors see disk
     * updates, not writes still pending in memory.
     */
    fun decodeStringFlow(key: String, defValue: String?): Flow<String?> {
        return DataStoreManager.getInstance(dsName).getStringData(key, defValue)
    }

    /**
     * 在 init 期间使用的内部解码方法
     */
    suspend fun decodeStringSet(key: String, defValues: Set<String>?): Set<String>? {
        if (SpManager.getDefaults().containsKey(key) && memCache.containsKey(key)) {
            // Generic casts are unchecked, so any cached Set is returned whatever its element
            // type.
            return (memCache[key] as? Set<String>) ?: defValues as? Set<String>
        } else {
            if (cache.snapshot().containsKey(key)) {
                try {
                    val cacheValue = cache[key] as? Set<String>
                    if (cacheValue != null) {
                        Logger.v(TAG, "decodeStringSetSync key:$key, defValue:$defValues, cacheValue:$cacheValue")
                        return cacheValue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val result = DataStoreManager.getInstance(dsName)
                .getStringSetData(key, defValues) // 第二个参数 defValues 是 Set<String>? 类型
                .firstOrNull() ?: defValues // 如果 Flow 为空，或者 emit 了 null，则尝试使用传入的 defValues
            // 如果 firstOrNull() 返回 null (无论是 Flow 为空还是 DataStore 中 key 不存在)，
            // 最终的 result 就会是传入的 defValues，它可能是 null，也可能是一个真实的 Set。

            if (SpManager.getDefaults().containsKey(key)) {
                // A null result clears the memCache entry instead of storing null, which
                // ConcurrentHashMap would reject.
                if(result == null) {
                    memCache.remove(key)
                } else {
                    memCache[key] = result
                }
            }
            Logger.v(TAG, "decodeStringSet key:$key, defValue:$defValues, result:$result")

            // 返回最终结果。结果只可能是从 DataStore 读到的值，或者是 defValues。
            return result
        }
    }

    @Stable
    fun decodeStringSetSync(key: String, defValues: Set<String>?): Set<String>? {
        // Default keys answer from memCache only; a missing entry gives defValues, which may be
        // null.
        if (SpManager.getDefaults().containsKey(key)) {
            return (memCache[key] as? Set<String>) ?: defValues as? Set<String>
        } else {
            if (cache.snapshot().containsKey(key)) {
                try {
                    val cacheValue = cache[key] as? Set<String>
                    if (cacheValue != null) {
                        Logger.v(TAG, "decodeStringSetSync key:$key, defValue:$defValues, cacheValue:$cacheValue")
                        return cacheValue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The final emptySet() fallback keeps the result non-null, because LruCache.put
            // rejects null; with a null default and nothing stored, the caller gets an empty set,
            // not null.
            val result = runBlocking {
                DataStoreManager.getInstance(dsName)
                    .getStringSetData(key, defValues) // 第二个参数 defValues 是 Set<String>? 类型
                    .firstOrNull() ?: defValues ?: emptySet() // 如果 Flow 为空，或者 emit 了 null，则尝试使用传入的 defValues
            }

            cache.put(key, result)
            Logger.v(TAG, "decodeStringSetSync key:$key, defValue:$defValues, result:$result")

            return result
        }
    }

    @Stable
    fun decodeStringSync(key: String, defValue: String?): String? {
        if (SpManager.getDefaults().containsKey(key)) {
            return (memCache[key] as? String ) ?: defValue
        } else {
            if(cache.snapshot().containsKey(key)) {
                val cacheValue = cache[key] as? String
                if (cacheValue != null) return cacheValue
            }
            val result = runBlocking {
                // The trailing "" fallback keeps cache.put from receiving null, so getString(k,
                // null) on a missing key returns "" rather than null.
                DataStoreManager.getInstance(dsName).getStringData(key, defValue).firstOrNull() ?: defValue ?: ""
            }
            cache.put(key, result)
            Logger.v(TAG, "decodeStringSync key:$key, defValue:$defValue, result:$result")
            return result
        }
    }

    /**
     * 挂起版本的编码方法，等待写入磁盘完成
     */
    suspend fun encodeIntSuspend(key: String, value: Int) {
        // Memory is updated before the save is awaited, so concurrent readers see the value while
        // the disk write is still in progress.
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        DataStoreManager.getInstance(dsName).saveIntData(key, value)
    }

    /**
     * 挂起版本的编码方法，等待写入磁盘完成
     */
    suspend fun encodeLongSuspend(key: String, value: Long) {
        // Same order as encodeIntSuspend: memory first, then suspend until saveLongData returns.
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        DataStoreManager.getInstance(dsName).saveLongData(key, value)
    }

    /**
     * 挂起版本的编码方法，等待写入磁盘完成
     */
    suspend fun encodeStringSuspend(key: String, value: String?) {
        // A null value removes the memory entry but is saved to disk as "", so a later disk read
        // returns "" rather than the caller's default.
        if (SpManager.getDefaults().containsKey(key)) {
            if (value == null) {
                memCache.remove(key)
            } else {
                memCache[key] = value
            }
        } else {
            addCache(key, value)
        }
        DataStoreManager.getInstance(dsName).saveStringData(key, value.orEmpty())
    }

    /**
     * 挂起版本的编码方法，等待写入磁盘完成
     */
    suspend fun encodeBooleanSuspend(key: String, value: Boolean) {
        // Returns only after saveBooleanData completes, unlike encodeBoolean, which launches the
        // save and returns.
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        DataStoreManager.getInstance(dsName).saveBooleanData(key, value)
    }

    /**
     * Memory is updated before the asynchronous disk write, so reads in the same process see the
     * new value before it is persisted. A write still pending when the process dies is lost.
     * The write is queued in DataStore before this returns, so writes land in the order of the calls.
     */
    fun encodeFloat(key: String, value: Float) {
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DataStoreManager.getInstance(dsName).saveFloatData(key, value)
        }
    }

    /**
     * Same pattern as encodeFloat: memory first, then an UNDISPATCHED launch that starts the save
     * on the caller's thread until its first suspension.
     */
    fun encodeInt(key: String, value: Int) {
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DataStoreManager.getInstance(dsName).saveIntData(key, value)
        }
    }

    /**
     * Same pattern as encodeFloat for Long values.
     */
    fun encodeLong(key: String, value: Long) {
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DataStoreManager.getInstance(dsName).saveLongData(key, value)
        }
    }

    /**
     * A null value removes the key from memory and disk, as in SharedPreferences.
     */
    fun encodeString(key: String, value: String?) {
        if (SpManager.getDefaults().containsKey(key)) {
            if(value == null) {
                memCache.remove(key)
            } else {
                memCache[key] = value
            }
        } else {
            addCache(key, value)
        }
        // For null, removeKey clears memory again and blocks until the disk delete finishes, and
        // no save is launched.
        if (value == null) {
            removeKey(key)
            return
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // value is non-null here, so orEmpty() changes nothing.
            DataStoreManager.getInstance(dsName).saveStringData(key, value.orEmpty())
        }
    }

    /**
     * Same memory-then-launch pattern; with null values the memory entries are removed but an
     * empty set is saved, so a later disk read returns an empty set rather than the caller's
     * default.
     */
    fun encodeStringSet(key: String, values: Set<String>?)  {
        if (SpManager.getDefaults().containsKey(key)) {
            if (values == null) {
                memCache.remove(key)
            } else {
                memCache[key] = values
            }
        } else {
            addCache(key, values)
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DataStoreManager.getInstance(dsName).saveStringSetData(key, values.orEmpty())
        }
    }

    fun encodeBoolean(key: String, value: Boolean) {
        if (SpManager.getDefaults().containsKey(key)) {
            memCache[key] = value
        } else {
            addCache(key, value)
        }
        // The save starts on the caller's thread and runs until it first suspends, then continues
        // on the IO scope.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            DataStoreManager.getInstance(dsName).saveBooleanData(key, value)
        }
    }

    override fun clear(): SharedPreferences.Editor {
        // The caches and the disk are emptied before this returns. This happens when clear() is
        // called, not at commit(), so puts chained after clear() on the same editor are written
        // after the clear.
        clearAll()
        return this
    }

    /**
     * Each put has already updated memory and launched its save, so there is nothing to flush;
     * true is returned without waiting for those saves.
     */
    override fun commit(): Boolean {
        return true
    }

    /**
     * Nothing to do; each put has already updated memory and launched its disk save.
     */
    override fun apply() {
    }

    /**
     * Each put delegates to the matching encode method and returns this so calls can be chained.
     */
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        encodeBoolean(key, value)
        return this
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        encodeFloat(key, value)
        return this
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        encodeInt(key, value)
        return this
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        encodeLong(key, value)
        return this
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        encodeString(key, value)
        return this
    }

    /**
     * A null set clears memory but stores an empty set on disk, as encodeStringSet does.
     */
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
        encodeStringSet(key, values)
        return this
    }

    /**
     * Unlike the puts, this blocks until the disk delete completes.
     */
    override fun remove(key: String): SharedPreferences.Editor {
        removeKey(key)
        return this
    }



    /**
     * 清除所有数据
     */
    fun clearAll() {
        // As in removeKey, the Exception only adds the caller's stack trace to the log.
        Logger.i(TAG, "clearAll", Exception("log"))
        memCache.clear()
        // Both memory layers are emptied, and the disk clear finishes before this returns, so a
        // read that misses memory cannot load a cleared value from disk.
        cache.evictAll()

        runBlocking {
            DataStoreManager.getInstance(dsName).clear()
        }
    }

    /**
     * Listeners are neither stored nor called, so registering one has no effect.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
    }

    /**
     * No-op, matching the register method, which keeps no listeners.
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
    }


}
