/*
 * Holds process-wide state for the offline translator: the engine built by preheatModel, the ids
 * of registered tasks, and a delayed job that destroys the offline translation helper.
 * findModelFile picks a model directory from the stored language support map, and task
 * registration decides whether the auto-close timer is rescheduled.
 */
package com.fenrivio.translate_v5

import android.content.Context
import com.fenrivio.tools.SPUtil
import com.fenrivio.translate.OfflineTranslateHelper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.TranslationCallback
import unnamed.TranslationManager

object TranslateV5Manager {


    /**
     * Set only by preheatModel and cleared by release.
     */
    var translator: com.fenrivio.translate_v5.TranslationEngine? = null
        private set
    // 预热标志，避免重复预热
    private val preheating = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Copy-on-write lists iterate over a snapshot, so cancelAllTasks can loop while tasks are
     * added or removed.
     */
    private val taskIds = CopyOnWriteArrayList<String>()

    @Volatile
    private var autoCloseJob: Job? = null

    var maxTasks: Int = 3
        set(value) {
            field = value
            TranslationManager.getInstance().setThreadCount(value)
        }

    val scope: CoroutineScope by lazy {
        val executor = Executors.newSingleThreadExecutor()
        CoroutineScope(executor.asCoroutineDispatcher())
    }

    /**
     * Always cancels any pending close job first; a new job is scheduled only when addTask is
     * true. The delay reads autoCloseSeconds when the job starts, so a value of 60 waits 60000 ms.
     */
    fun handleAutoClose(addTask: Boolean) = synchronized(TranslateV5Manager::class.java) {
        runCatching {
            autoCloseJob?.cancel()
        }

        this.autoCloseJob = null
        if (!addTask) return@synchronized
        LogHelper.log("创建自动回收离线翻译模型的任务", "dev_TranslateV5Manager")
        autoCloseJob = scope.launch {

            delay(autoCloseSeconds * 1000L)
            LogHelper.log("自动回收离线翻译模型", "dev_TranslateV5Manager")
            OfflineTranslateHelper.instance.destroy()
        }

    }

    var autoCloseSeconds: Long = 60
        set(value) {
            field = value
            // Rescheduled only when no task is registered; otherwise the pending close job is just
            // cancelled.
            handleAutoClose(addTask = taskCount <= 0)
        }
    
    fun addTask(taskId: String?): Boolean {
        return runCatching {
            // A null or already-registered id yields false, and so does any exception.
            !taskIds.contains(taskId) && taskId?.let {
                taskIds.add(taskId)
            } == true
        }.getOrDefault(false)
    }

    val taskCount get() = taskIds.size

    fun release(cancelRunTask: Boolean) : Result<Unit> = runCatching {
        if (cancelRunTask) cancelAllTasks()
        translator?.release()
        translator = null
    }

    fun preheat(modelDir: File?): Boolean {
        return preheatModel(modelDir)
    }

    fun getTaskIds(): List<String> = taskIds

    fun removeTask(taskId: String?): Boolean {
        return runCatching {
            // Returns false when the id is absent.
            taskIds.contains(taskId) && taskIds.remove(taskId)
        }.getOrDefault(false)
    }

    fun cancelTask(taskId: String): Boolean {
        return runCatching {
            TranslationManager.getInstance()
                .cancelTranslation(taskId)
        }.getOrDefault(false)
    }

    fun cancelAllTasks() {
        // Only asks the TranslationManager to cancel; the ids stay registered until removeTask is
        // called.
        taskIds.forEach {
            cancelTask(it)
        }
    }


    suspend fun findModelFile(ctx: Context, src: String, target: String): File? {
        // 从本地SP中获取所有支持的语言
        val modeMap = SPUtil.instance.getAllSupport(ctx)
        val customDir = OfflineTranslateHelper.instance.getCustomModuleDir()
        val defaultDir = File(ctx.noBackupFilesDir, "com.google.mlkit.translate.models")
        val modelDir = customDir ?: defaultDir
        // The first entry wins when its folder exists under the custom directory, or under the
        // default one when there is none, and its language list either starts with all or holds
        // both src and target.
        var modeResult: File? = modeMap.entries.firstOrNull { entry ->
            val keyExists = File(modelDir, entry.key).exists()
            LogHelper.log("尝试获取模型: ${entry.key} -> ${entry.value} exists:$keyExists", "dev_TranslateV5Manager")
            (entry.value.firstOrNull() == "all" || (entry.value.contains(src) && entry.value.contains(target))) && keyExists
        }?.let {
            File(modelDir, it.key)
        }
        LogHelper.log("getMode result: ${modeResult?.path}", "dev_TranslateV5Manager")
        return modeResult
    }

    fun preheatModel(modePath: File?): Boolean {
        return runCatching {
            // A preheat already in progress makes this return false at once; the flag is claimed
            // atomically, so only one caller can pass.
            if (modePath == null || !preheating.compareAndSet(false, true)) return false
            // Replaces any existing translator without releasing it.
            translator = com.fenrivio.translate_v5.TranslationEngine.create(
                modePath,
            )
            LogHelper.log("创建V5时候进行预热--------", "DevTag1234")
            // A throwaway en to ru request with a timestamped id and an empty callback runs the
            // engine once.
            translator?.translate(
                "hello",
                "en",
                "ru",
                "preheat_${System.currentTimeMillis()}",
                object : TranslationCallback {
                }
            )
            // Reset on both the success and failure paths, so a later preheat can run.
            preheating.set(false)
            return true
        }.getOrElse {
            preheating.set(false)
            return false
        }
    }
}
