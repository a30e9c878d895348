package com.lormetia.translate.lockscreen

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.room.Room
import androidx.startup.Initializer
import com.lormetia.lib.base.eventBus.ScreenChangedEvent
import com.lormetia.translate.lockscreen.repostory.downloadDefaultLockScreenData
import com.lormetia.translate.lockscreen.repostory.downloadIeltsCoreLockScreenData
import com.lormetia.translate.lockscreen.room.LockScreenDatabase
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBus2
import unnamed.LockScreenFlags
import unnamed.Logger4

class LockscreenSetupProvider : Initializer<Deferred<LockScreenDatabase>> {

    private val lifecycleScope = MainScope()

    // 定义一个自定义的 Scope
    // 使用 SupervisorJob：即便广播里的一个小零件报错，也不会带崩整个 Provider
    private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun create(context: Context): Deferred<LockScreenDatabase> {
        Logger4.i("LockscreenSetupProvider", "create start")
        // The database is built and filled on IO inside async, so create() returns at once and
        // startup is never blocked; callers must await the Deferred before touching the database.
        val dbDeferred = lifecycleScope.async(Dispatchers.IO) {

            // 通过广播来判断是否需要显示
            registerScreenOffReceiver(context)

            // 1. 构建数据库
            val db = buildDatabase(context)
            // 2. 在后台处理数据库逻辑
            tryDownloadLockScreenData(context, db)
            Logger4.i("LockscreenSetupProvider", "create async end")

            return@async db
        }
        Logger4.i("LockscreenSetupProvider", "create end")
        return dbDeferred
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
    /**
     * 后台广播接收器：负责在熄屏时唤醒并准备 Compose
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            logDebug(this, "onReceive action:${intent?.action}")
            // Only screen-off takes goAsync(); any other action returns at once with nothing to
            // finish.
            if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                // 1. 使用 goAsync() 防止系统在执行异步IO操作时杀死广播进程
                val pendingResult = goAsync()

                // 2. 在自定义协程作用域中执行
                backgroundScope.launch {
                    // 发送带有 false的事件，表示锁屏了
                    EventBus2.post(ScreenChangedEvent(false))
                    try {
                        // 重要：如果要在广播里操作 UI，必须切换到主线程
                        if (LockScreenFlags.isMainThreadShow()) {
                            withContext(Dispatchers.Main) {
                                ctx?.startComposeLockScreen()
                            }
                        } else {
                            // A null context counts as disabled, so nothing is shown and nothing
                            // is saved.
                            val lockShowToday = ctx?.lockScreenShouldShowToday() ?: false
                            val lockScreenEnabled = ctx?.lockScreenEnabled() ?: false
                            Logger4.d("LockScreen", "lockScreenShouldShowToday=$lockShowToday lockScreenEnabled=$lockScreenEnabled")
                            // Both checks must pass, and the show is recorded only after it was
                            // started, so a skipped screen-off does not use up today's showing.
                            if (lockScreenEnabled && lockShowToday) {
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
                        // Called in finally so the broadcast is released even when showing the
                        // lock screen throws; leaving it unfinished keeps the goAsync result open
                        // until the system times it out.
                        pendingResult.finish()
                    }
                }
            }
        }
    }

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
            // Unregistering a receiver that was never registered throws, which is swallowed, so
            // this is harmless on the first call and prevents double delivery on repeats.
            context.unregisterReceiver(screenOffReceiver)
        } catch (ignored: Exception) {
        }

        // 注册新的
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ the receiver is registered as not exported, so only the system and this
            // app can deliver to it.
            context.registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(screenOffReceiver, filter)
        }
    }


    companion object {

        /**
         * Volatile so the flag written on an IO thread is seen by callers on other threads.
         */
        @Volatile
        private var isDownloading = false

        fun tryDownloadLockScreenData(context: Context, db: LockScreenDatabase) {
            Logger4.i("LockScreen", "tryDownloadLockScreenData isDownloading:${isDownloading}")
            // 核心判断：如果正在下载中，直接 return 绝不多开！！
            if (isDownloading) return
            // 标记开启下载状态
            isDownloading = true
            // 开启新的协程下载
            Logger4.i("LockScreen", "tryDownloadLockScreenData 开始启动线程下载。")

            // This scope is not tied to the provider's scopes, so the download keeps running
            // independently of them.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val hasData = context.hasLockScreenData(DictionaryName.DEFAULT.dictionaryName)
                    Logger4.d("LockScreen",
                        "LockscreenSetupProvider#hasDefaultLockScreenData=$hasData  applicationContext=${context.applicationContext}  ${ context.applicationContext is Application} " +
                                "")
                    // The force flag re-downloads the default dictionary even when data exists;
                    // the beginner dictionary is fetched only when missing.
                    if (!hasData || LockScreenFlags.isForceDownload()) {
                        downloadDefaultLockScreenData(context, db)
                    }
                    val hasIeltsCoreData = context.hasLockScreenData(DictionaryName.BEGINNER.dictionaryName)
                    Logger4.d("LockScreen","LockscreenSetupProvider#hasIeltsCoreLockScreenData=$hasIeltsCoreData")
                    if(!hasIeltsCoreData){
                        downloadIeltsCoreLockScreenData(context, db)
                    }

                } catch (e: Exception) {
                    Logger4.e("LockScreen", "LockscreenSetupProvider#error=${e.message}")

                }
                // 无论成功还是异常，最后必须重置状态！！
                Logger4.i("LockScreen", "tryDownloadLockScreenData 开始启动线程下载。")
                // Reached after success or a caught exception, so a failed download does not block
                // later attempts.
                isDownloading = false
            }
        }
    }
}
