/*
 * Keeps one shared store, chosen by initialize, behind a singleton, and forwards each typed read
 * and write to it in blocking or suspend form. Call initialize before anything else. Until a store
 * is set, most reads return the caller's default and writes do nothing. getSharedPreferences can
 * also build a store from a context and name. The short-named members at the end only forward to
 * the main methods.
 */
package com.lormetia.lib.base.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import unnamed.CommonUtils2
import kotlinx.coroutines.flow.Flow
import unnamed.getApplication

object HiSPUtil {

    /**
     * Stays null if initialize is never called or throws, which turns every write into a no-op.
     */
    private var spImpl: HtSpImpl? = null

    /**
     * 使用Application上下文初始化工具类。
     * @param app 应用的Application实例
     */
    fun initialize(app: Application,spName:String?=null) {
        Log.i("HiSPUtil", "initialize start spName:$spName,processName:${CommonUtils2.getCurrentProcessName(app)}")
        try{
            // Null and empty names both take the default branch, so an empty string is never used
            // as a store name.
            spImpl= if(spName.isNullOrEmpty()){
                // 未指定 spName 时使用 getOrCreate 的默认名称
                SpManager.instance.getOrCreate(context = app)

            }else{
                SpManager.instance.getOrCreate(spName,app)
            }
        }catch (e:Exception){
            // The exception is logged and swallowed, and spImpl keeps its earlier value, which is
            // null on a first call.
            Log.e("HiSPUtil", "init err:${e.message}")
        }
    }

    private fun getSpOrCreate(context: Context,spName: String):HtSpImpl?{
        // Prefers getApplication(), then the context's application context, and returns null when
        // neither yields an Application.
        val app=getApplication()?:context.applicationContext as? Application
        app?:return null
        // This is a substring match, so any name containing it maps to the single
        // "FirebaseHeartBeat" store, even after initialization.
        if(spName.contains("FirebaseHeartBeat")){
            return SpManager.instance.getOrCreate("FirebaseHeartBeat", app)
        }
        // After initialize, every other name gets the same shared store, so spName only matters
        // before then.
        return spImpl?:SpManager.instance.getOrCreate(spName, app)
    }

    /**
     * 获取SharedPreferences实例。
     * 名称含 FirebaseHeartBeat 时返回其专用实例，否则优先返回已初始化的实例。
     */
    fun getSharedPreferences(context: Context, spName: String, mode: Int): SharedPreferences? {
        return getSpOrCreate(context, spName)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        // The check only logs, and the read goes ahead whether or not the key has a registered
        // default.
        if (!SpManager.getDefaults().containsKey(key)) {
            Log.e("HiSPUtil", "Key '$key' 未在 HtSp.managedKeysAndDefaults 中配置。请添加以获得最佳性能。")
        }
        return spImpl?.getInt(key, defaultValue) ?: defaultValue
    }

    suspend fun getIntSuspend(key: String, defaultValue: Int = 0): Int {
        return spImpl?.decodeInt(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        spImpl?.putInt(key, value)
    }

    suspend fun putIntSuspend(key: String, value: Int) {
        spImpl?.encodeIntSuspend(key, value)
    }

    suspend fun getLongSuspend(key: String, defaultValue: Long = 0): Long {
        return spImpl?.decodeLong(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        spImpl?.putLong(key, value)
    }

    suspend fun putLongSuspend(key: String, value: Long) {
        spImpl?.encodeLongSuspend(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (!SpManager.getDefaults().containsKey(key)) {
            Log.e("HiSPUtil", "Key '$key' 未在 HtSp.managedKeysAndDefaults 中配置。请添加以获得最佳性能。")
        }
        return spImpl?.getBoolean(key, defaultValue) ?: defaultValue
    }

    suspend fun getBooleanSuspend(key: String, defaultValue: Boolean = false): Boolean {
        return spImpl?.decodeBoolean(key, defaultValue) ?: defaultValue
    }

    fun putBoolean(key: String, value: Boolean) {
        spImpl?.putBoolean(key, value)
    }

    suspend fun putBooleanSuspend(key: String, value: Boolean) {
        spImpl?.encodeBooleanSuspend(key, value)
    }

    /**
     * Unlike the Int, Long and Boolean getters, this returns null rather than defaultValue when no
     * store is set.
     */
    suspend fun getStringSuspend(key: String, defaultValue: String = ""): String? {
        return spImpl?.decodeString(key, defaultValue)
    }

    fun putString(key: String, value: String) {
        spImpl?.putString(key, value)
    }

    suspend fun putStringSuspend(key: String, value: String) {
        spImpl?.encodeStringSuspend(key, value)
    }

    fun putStringSet(key: String, value: Set<String>?) {
        spImpl?.encodeStringSet(key, value)
    }

    suspend fun getStringSetSuspend(key: String, defaultValue: Set<String>? = null): Set<String>? {
        return spImpl?.decodeStringSet(key, defaultValue)
    }

    fun remove(key: String) {
        spImpl?.removeKey(key)
    }

    suspend fun containsKeySuspend(key: String): Boolean {
        return spImpl?.containsKeySuspend(key)?:false
    }

    fun getStringFlow(key: String, defaultValue: String? = ""): Flow<String?>? {
        return spImpl?.decodeStringFlow(key, defaultValue)
    }

    /** The facade itself, for callers that go through an instance. */
    @get:JvmName("getSelf")
    val instance: HiSPUtil get() = this

    /**
     * The instance property's getter is renamed getSelf on the JVM because its default name would
     * clash with this function.
     */
    fun getInstance(): HiSPUtil = this

    /**
     * No spName is passed, so this always uses the default store name.
     */
    fun init(app: Application) = initialize(app)

    /**
     * The elvis falls back to defaultValue when spImpl is null and also when the store returns
     * null.
     */
    fun getString(key: String, defaultValue: String? = ""): String? =
        spImpl?.getString(key, defaultValue) ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = spImpl?.getLong(key, defaultValue) ?: defaultValue

    /**
     * get, put and suspendBoolean are Boolean-only aliases with the same defaults as their
     * targets.
     */
    suspend fun get(key: String, defaultValue: Boolean): Boolean = getBooleanSuspend(key, defaultValue)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    suspend fun suspendBoolean(key: String, defaultValue: Boolean = false): Boolean = getBooleanSuspend(key, defaultValue)

    /**
     * Returns a non-null String even before initialization, when getStringSuspend alone would give
     * null.
     */
    suspend fun getStringSuspendOrDefault(key: String, defaultValue: String): String =
        getStringSuspend(key, defaultValue) ?: defaultValue
}
