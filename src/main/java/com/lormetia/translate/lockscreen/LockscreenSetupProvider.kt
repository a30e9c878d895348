/*
 * Sets up the lock-screen word feature as an androidx.startup Initializer whose result is a
 * Deferred Room database. On create, an IO coroutine does three things in order: it registers a
 * screen-off receiver, builds the database, and starts a single background download of the default
 * and beginner dictionary data when they are missing. When the screen turns off, the receiver
 * posts a ScreenChangedEvent. Depending on a flag, it then either starts the Compose lock screen
 * directly, or starts it only when the switch is enabled and today's date gate passes, and
 * afterwards records today's date. The top-level Context extensions read and write preferences
 * through HiSPUtil, and they query the database by awaiting the initializer's Deferred; the plain
 * functions at the end only wrap them.
 */
package com.lormetia.translate.lockscreen

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.annotation.Keep
import androidx.room.Room
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.lormetia.lib.base.eventBus.ScreenChangedEvent
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lockscreen.repostory.downloadDefaultLockScreenData
import com.lormetia.translate.lockscreen.repostory.downloadIeltsCoreLockScreenData
import com.lormetia.translate.lockscreen.repostory.queryFirstWords
import com.lormetia.translate.lockscreen.room.LockScreenDatabase
import com.lormetia.translate.lockscreen.v2.LockScreenV2Activity
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppDatabaseProvider
import unnamed.EventBus2
import unnamed.LockScreenFlags
import unnamed.Logger4
import unnamed.componentLookup

/**
 * The result is a Deferred, so create returns at once and callers await the database. The empty
 * dependency list lets this component initialize without any other component running first.
 */
class LockscreenSetupProvider : Initializer<Deferred<LockScreenDatabase>> {

    /**
     * The async block below is moved to Dispatchers.IO, so this scope only owns that coroutine's
     * lifetime, not its thread.
     */
    private val lifecycleScope = MainScope()

    // 定义一个自定义的 Scope
    // 使用 SupervisorJob：即便广播里的一个小零件报错，也不会带崩整个 Provider
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun create(context: Context): Deferred<LockScreenDatabase> {
        Logger4.i("LockscreenSetupProvider", "create start")
        val dbDeferred = lifecycleScope.async(Dispatchers.IO) {

            // 通过广播来判断是否需要显示
            registerScreenOffReceiver(context)

            // 1. 构建数据库
            val db = buildDatabase(context)
            // 2. 在后台处理数据库逻辑
            tryDownloadLockScreenData(context, db)
            Logger4.i("LockscreenSetupProvider", "create async end")

            // The database is returned right after the download coroutine is launched, not after
            // the download finishes, because tryDownloadLockScreenData only launches and returns.
            return@async db
        }
        Logger4.i("LockscreenSetupProvider", "create end")
        return dbDeferred
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
    /**
     * 后台广播接收器：负责在熄屏时唤醒并准备 Compose
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        // ctx is nullable and every use of it below is null-safe, so a null context shows nothing
        // but still reaches finish().
        override fun onReceive(ctx: Context?, intent: Intent?) {
            logDebug(this, "onReceive action:${intent?.action}")
            if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                // 1. 使用 goAsync() 防止系统在执行异步IO操作时杀死广播进程
                val pendingResult = goAsync()

                // 2. 在自定义协程作用域中执行
                backgroundScope.launch {
                    // 发送带有 false的事件，表示锁屏了
                    EventBus2.post(ScreenChangedEvent(false))
                    // The try/finally makes pendingResult.finish() run even when a check or the
                    // activity start throws.
                    try {
                        // 重要：如果要在广播里操作 UI，必须切换到主线程
                        if (LockScreenFlags.isMainThreadShow()) {
                            // This branch skips both the enabled and the daily checks, and it does
                            // not record the date.
                            withContext(Dispatchers.Main) {
                                ctx?.startComposeLockScreen()
                            }
                        } else {
                            // With a null context both values are false, so the lock screen is not
                            // started.
                            val lockShowToday = ctx?.lockScreenShouldShowToday() ?: false
                            val lockScreenEnabled = ctx?.lockScreenEnabled() ?: false
                            Logger4.d("LockScreen", "lockScreenShouldShowToday=$lockShowToday lockScreenEnabled=$lockScreenEnabled")
                            // Both values must be true. For example, if the switch was turned on
                            // today, lockShowToday is false and nothing is shown.
                            if (lockScreenEnabled && lockShowToday) {
                                // The activity starts on the main dispatcher. The date is saved
                                // only after this returns without throwing, so a failed start
                                // leaves today's gate open.
                                withContext(Dispatchers.Main.immediate) {
                                    ctx?.startComposeLockScreen()
                                }
                                // 记录当前显示锁屏的时间戳
                                ctx?.saveCanShowToday()
                            }
                        }
                    } finally {
                        // 3. 任务处理完毕后，必须调用 finish()
                        logDebug("pendingResult.finish()", "lbx_LockScreen")
                        pendingResult.finish()
                    }
                }
            }
        }
    }

    /**
     * Using applicationContext keeps the database from holding a shorter-lived context. The fixed
     * file name makes every build open the same file.
     */
    private fun buildDatabase(context: Context): LockScreenDatabase {
        return Room.databaseBuilder(
            context.applicationContext,
            LockScreenDatabase::class.java,
            "lock_screen_data.db"
        ).fallbackToDestructiveMigrationOnDowngrade(false).build()
    }

    /**
     * 动态注册广播：API 33+ 锁定版
     */
    private fun registerScreenOffReceiver(context: Context) {

        // 先注销旧的（如果之前注册过），防止重复注册
        try {
            // The receiver is an instance field, so this only removes this instance's earlier
            // registration. Unregistering one that was never registered throws, and that exception
            // is ignored here.
            context.unregisterReceiver(screenOffReceiver)
        } catch (ignored: Exception) {
        }

        // 注册新的
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        // On API 33 and later the receiver is registered as not exported; ACTION_SCREEN_OFF is a
        // system broadcast, so it still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(screenOffReceiver, filter)
        }
    }


    companion object {

        @Volatile
        private var isDownloading = false

        fun setupData(context: Context, db: LockScreenDatabase) = tryDownloadLockScreenData(context, db)

        /**
         * Returns at once. The flag stays true from here until the last line of the coroutine, so
         * calls made during a running download are dropped, not queued.
         */
        fun tryDownloadLockScreenData(context: Context, db: LockScreenDatabase) {
            Logger4.i("LockScreen", "tryDownloadLockScreenData isDownloading:${isDownloading}")
            // 核心判断：如果正在下载中，直接 return 绝不多开！！
            if (isDownloading) return
            // 标记开启下载状态
            isDownloading = true
            // 开启新的协程下载
            Logger4.i("LockScreen", "tryDownloadLockScreenData 开始启动线程下载。")

            // Each call creates a new scope that is not tied to the provider's own scopes.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // hasLockScreenData looks up the database through componentLookup instead of
                    // using the db parameter.
                    val hasData = context.hasLockScreenData(DictionaryName.DEFAULT.dictionaryName)
                    Logger4.d("LockScreen",
                        "LockscreenSetupProvider#hasDefaultLockScreenData=$hasData  applicationContext=${context.applicationContext}  ${ context.applicationContext is Application} " +
                                "")
                    // The default data is downloaded again when it is missing or when the force
                    // flag is set; the beginner data is downloaded only when it is missing.
                    if (!hasData || LockScreenFlags.isForceDownload()) {
                        downloadDefaultLockScreenData(context, db)
                    }
                    val hasIeltsCoreData = context.hasLockScreenData(DictionaryName.BEGINNER.dictionaryName)
                    Logger4.d("LockScreen","LockscreenSetupProvider#hasIeltsCoreLockScreenData=$hasIeltsCoreData")
                    if(!hasIeltsCoreData){
                        downloadIeltsCoreLockScreenData(context, db)
                    }

                } catch (e: Exception) {
                    // Any exception is logged and swallowed, so a failure in the default download
                    // also skips the beginner check.
                    Logger4.e("LockScreen", "LockscreenSetupProvider#error=${e.message}")

                }
                // 无论成功还是异常，最后必须重置状态！！
                Logger4.i("LockScreen", "tryDownloadLockScreenData 开始启动线程下载。")
                // This runs after both success and a caught exception, which lets the next call
                // start a new download.
                isDownloading = false
            }
        }
    }
}

@Keep
private fun isSystemApp(context: Context): Boolean {
    // This is true only when the FLAG_SYSTEM bit is set in the application's flags.
    return (context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
}

/**
 * 是否有锁屏数据
 */
suspend fun Context.hasLockScreenData(dictionaryName: String): Boolean {
    return withContext(Dispatchers.IO) {
        val db = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        val idsRight = queryFirstWords(db, dictionaryName, 1)
        // A null or empty result means no data, so the function returns false.
        !idsRight.isNullOrEmpty()
    }
}

suspend fun Context.saveCanShowToday() {
    // This uses the same underscore format as lockScreenShouldShowToday, so plain string equality
    // there compares calendar days in the default time zone.
    val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH)
    val dateText = dateFormat.format(Date())
    HiSPUtil.putString("prefer_key_lock_screen_can_show_today", dateText)
}

suspend fun Context.setLockScreenDictionaryName(dictionaryName: String) {
    HiSPUtil.putString("key_lock_screen_dictionary_name", dictionaryName)
}

suspend fun Context.lockScreenDictionaryName(): String {
    // The DEFAULT dictionary name is used both when the key is missing and when getString returns
    // null.
    return HiSPUtil.getString(
        "key_lock_screen_dictionary_name",
        DictionaryName.DEFAULT.dictionaryName
    ) ?: DictionaryName.DEFAULT.dictionaryName
}

suspend fun Context.lockScreenEnabled(): Boolean {
    return withContext(Dispatchers.IO) {
        val appDatabaseInterface = AppDatabaseProvider.getDatabase()
        // The remote-config value is only the default; a stored preference always overrides it.
        // Without a database provider the default is false.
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
    // Writing the change date makes lockScreenShouldShowToday return false for the rest of today,
    // whether the switch was turned on or off.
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
    // If the switch was changed earlier today, both texts are equal and the function returns
    // false; on any later day the texts differ and the next check runs.
    if (dateText == lastChangeDateText) {
        logDebug(this, "lockScreenShouldShowToday 修改开关后，第二个自然日才会生效", true)
        return false
    }
    // The empty default never equals a formatted date, so if no date was ever recorded this check
    // passes.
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
        val db = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        db.lockScreenDataDao.countRead()
    }
}

suspend fun Context.queryLockScreenWordCount(dictionaryName: String): Int {
    return withContext(Dispatchers.IO) {
        val db = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        db.lockScreenDataDao.countByDictionary(dictionaryName)
    }
}

suspend fun Context.queryTodayHaveReadCount(): Int {
    return withContext(Dispatchers.IO) {
        val db = applicationContext
            .componentLookup
            .get(LockscreenSetupProvider::class.java)
            .await()
        // The read-by-date count uses a dashed date format, unlike the underscore format stored in
        // preferences.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dateText = dateFormat.format(Date())
        db.lockScreenDataDao.countReadByDate(dateText)
    }
}

suspend fun Context.markLockScreenGuideFirst() {
    HiSPUtil.putBoolean("key_lock_screen_guide_first", true)
}

suspend fun Context.showLockScreenItmAnim(): Boolean {
    val appearTimes = HiSPUtil.getInt("prefer_key_lock_screen_appear_times", 0)
    // This is true only when the stored count is exactly 2, which happens after two calls to
    // updateLockScreenAppearTimes.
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
    // The count goes 0, 1, 2, 3 and then stays at 3, so the animation check is true only between
    // the second and third appearance.
    if (appearTimes > 2) {
        return
    }
    val newAppearTimes = appearTimes + 1
    HiSPUtil.putInt("prefer_key_lock_screen_appear_times", newAppearTimes)
}

suspend fun setLockScreenEnabled(context: Context, enabled: Boolean) = context.lockScreenEnabled(enabled)

suspend fun isLockScreenOpen(context: Context): Boolean = context.lockScreenEnabled()

suspend fun getEnabledDictionaryName(context: Context): String = context.lockScreenDictionaryName()

suspend fun saveSelectedDictionary(context: Context, dictionaryName: String) = context.setLockScreenDictionaryName(dictionaryName)

suspend fun saveSelectedDictionary(context: Context, dictionary: DictionaryName) = saveSelectedDictionary(context, dictionary.dictionaryName)

suspend fun hasDictionaryData(context: Context, dictionaryName: String): Boolean = context.hasLockScreenData(dictionaryName)

/** Words read on the lock screen so far. */
suspend fun getWordCount(context: Context): Int = context.queryHaveReadCount()

/** Lock-screen words marked as favourites. */
suspend fun getCollectCount(context: Context): Int = withContext(Dispatchers.IO) {
    // If the component is already initialized, AppInitializer returns the cached Deferred, and
    // this awaits the same database instance.
    AppInitializer.getInstance(context.applicationContext)
        .initializeComponent(LockscreenSetupProvider::class.java)
        .await()
        .lockScreenDataDao.getFavorites(Long.MAX_VALUE).size
}

/** Days since the dictionary was first looked at here; the first call records today. */
suspend fun getDictionaryDayCount(context: Context, dictionaryName: String): Int {
    val key = "key_lock_screen_dictionary_first_day_$dictionaryName"
    val now = System.currentTimeMillis()
    // The first call finds 0, stores now and returns 0. Later calls reuse the stored first-day
    // timestamp.
    val first = HiSPUtil.getLong(key, 0L).takeIf { it > 0 } ?: now.also { HiSPUtil.putLong(key, it) }
    // Whole days are counted with 86,400,000 ms per day and truncated. For example, 3.5 days
    // elapsed gives 3.
    return ((now - first) / (24 * 60 * 60 * 1000L)).toInt()
}

/** Arms the lock screen again: the startup component registers the screen-off receiver and its database. */
suspend fun setupLockScreen(context: Context) {
    // Awaiting the Deferred suspends until create's async block has registered the receiver and
    // built the database.
    AppInitializer.getInstance(context.applicationContext)
        .initializeComponent(LockscreenSetupProvider::class.java)
        .await()
}
