package com.lormetia.translate.lockscreen

import android.content.Context
import android.content.pm.ApplicationInfo

import androidx.annotation.Keep

import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lockscreen.repostory.queryFirstWords
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity
import com.lormetia.translate.ui.tool.logDebug

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.AppDatabaseProvider
import unnamed.Dispatchers
import unnamed.componentLookup
import unnamed.withContext

@Keep
private fun isSystemApp(context: Context): Boolean {
    return (context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
}

/**
 * 是否有锁屏数据
 */
suspend fun Context.hasLockScreenData(dictionaryName: String): Boolean {
    return withContext(Dispatchers.IO) {
        val db1 = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        // Asks for at most one word. A null or empty result both count as having no data for this
        // dictionary.
        val idsRight = queryFirstWords(db1, dictionaryName, 1)
        !idsRight.isNullOrEmpty()
    }
}

suspend fun Context.saveCanShowToday() {
    // Stores today's date in the same format that lockScreenShouldShowToday compares against,
    // which blocks any further showing until the date changes.
    val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH)
    val dateText = dateFormat.format(Date())
    HiSPUtil.putString("prefer_key_lock_screen_can_show_today", dateText)
}

suspend fun Context.setLockScreenDictionaryName(dictionaryName: String) {
    HiSPUtil.putString("key_lock_screen_dictionary_name", dictionaryName)
}

suspend fun Context.lockScreenDictionaryName(): String {
    return HiSPUtil.getString(
        "key_lock_screen_dictionary_name",
        DictionaryName.DEFAULT.dictionaryName
    ) ?: DictionaryName.DEFAULT.dictionaryName
}

suspend fun Context.lockScreenEnabled(): Boolean {
    return withContext(Dispatchers.IO) {
        val appDatabaseInterface = AppDatabaseProvider.getAppDatabaseInterface()
        // Without a database interface the remote default falls back to false. The value saved in
        // preferences always wins over this default once the user has set it.
        val defaultValue = if (appDatabaseInterface != null) {
            appDatabaseInterface.getBooleanFromRemoteConfig(applicationContext, "lock_screen_default_enabled")
        } else {
            false
        }
        lockScreenLog("lockScreenEnabled#defaultValue=$defaultValue", true)
        val currentValue =
            HiSPUtil.getBoolean("prefer_key_lock_screen_enabled", defaultValue)
        lockScreenLog("lockScreenEnabled#currentValue=$currentValue", true)
        currentValue
    }
}

/**
 * 保存开关状态，并记录修改开关的日期
 */
suspend fun Context.lockScreenEnabled(enabled: Boolean) {
    withContext(Dispatchers.IO) {
        HiSPUtil.putBoolean("prefer_key_lock_screen_enabled", enabled)
        val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH)
        val dateText = dateFormat.format(Date())
        HiSPUtil.putString("prefer_key_lock_screen_changed_time", dateText)
    }
}

/**
 * [lockScreenEnabled] 修改开关后，再一个自然日才生效
 */
suspend fun Context.lockScreenShouldShowToday(): Boolean {
    val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH)
    val dateText = dateFormat.format(Date())
    val lastChangeDateText = HiSPUtil.getString("prefer_key_lock_screen_changed_time")
    logDebug(this, "lockScreenShouldShowToday dateText:$dateText, lastChangeDateText:$lastChangeDateText", true)
    // Both dates use the "yyyy_MM_dd" pattern with Locale.ENGLISH, as written by
    // lockScreenEnabled(enabled), so plain string equality compares calendar days in the device
    // time zone.
    if (dateText == lastChangeDateText) {
        logDebug(this, "lockScreenShouldShowToday 修改开关后，第二个自然日才会生效", true)
        return false
    }
    val canShowToday = HiSPUtil.getString("prefer_key_lock_screen_can_show_today", "")
    if (canShowToday == dateText) {
        return false
    }
    return true
}

suspend fun Context.isLockScreenGuideFirst(): Boolean {
    return HiSPUtil.getBoolean("key_lock_screen_guide_first", false)
}

suspend fun Context.queryHaveReadCount(): Int {
    return withContext(Dispatchers.IO) {
        val db1 = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        db1.lockScreenDataDao.getHaveReadCount()
    }
}

suspend fun Context.queryLockScreenWordCount(dictionaryName: String): Int {
    return withContext(Dispatchers.IO) {
        val db1 = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        db1.lockScreenDataDao.getWordCount(dictionaryName)
    }
}

suspend fun Context.queryTodayHaveReadCount(): Int {
    return withContext(Dispatchers.IO) {
        val db1 = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        // This pattern uses hyphens, e.g. "2024-03-05", unlike the underscore pattern stored in
        // preferences. Changing it would alter the value passed to getTodayHaveReadCount.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dateText = dateFormat.format(Date())
        db1.lockScreenDataDao.getTodayHaveReadCount(dateText)
    }
}

suspend fun Context.markLockScreenGuideFirst() {
    HiSPUtil.putBoolean("key_lock_screen_guide_first", true)
}

suspend fun Context.showLockScreenItmAnim(): Boolean {
    val appearTimes = HiSPUtil.getInt("prefer_key_lock_screen_appear_times", 0)
    return appearTimes == 2
}

fun Context.startComposeLockScreen() {
    logDebug("startComposeLockScreen", "lbx_LockScreen", false)
    LockScreenV2Activity.start(this)
}

/**
 * 更新显示次数，[showLockScreenItmAnim]会根据次数判定是否显示动画
 */
suspend fun Context.updateLockScreenAppearTimes() {
    val appearTimes = HiSPUtil.getInt("prefer_key_lock_screen_appear_times", 0)
    // The stored count stops at 3. It passes through 2 only once, so showLockScreenItmAnim returns
    // true only between the second and third update.
    if (appearTimes > 2) {
        return
    }
    val newAppearTimes = appearTimes + 1
    HiSPUtil.putInt("prefer_key_lock_screen_appear_times", newAppearTimes)
}
