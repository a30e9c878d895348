/*
 * Wraps a SupervisorJob in a coroutine scope that offers three ways to rate-limit blocks per key,
 * plus plain launches on the main thread or an io context. debounce sends each call into a per-key
 * shared flow held in flowMap, and a single collector runs only the last call of each burst.
 * debounceNow and debounceQueue instead read and write timestamps in lastRunTimes, and either drop
 * a call or delay it. When the dispatcher given is Main, off-main work runs on a dedicated thread,
 * which cancel closes after cancelling the job.
 */
package com.lormetia.translate.lib.ext.absolute

import android.util.Log
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.longOrZero
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 带Debounce的协程作用域
 * @param dispatchers CoroutineDispatcher
 * @param name 主线程调度器时新建线程的名称
 */
class DebounceCoroutineScope(
    private val dispatchers: CoroutineDispatcher = Dispatchers.Main,
    name: String = TAG,
) : CoroutineScope {
    /**
     * Each emission carries its own thread choice, failure handler and block. The collector
     * therefore acts on the settings of the call that survived debouncing, not those of the call
     * that created the flow.
     */
    data class DebounceVO(
        val key: Int,
        val onMainThread: Boolean,
        val onFailed: (suspend (e: Throwable) -> Unit)?,
        val block: suspend () -> Unit
    )

    //传入主线程调度器时，非主线程任务使用单独的线程
    private val ioContext: CoroutineContext =
        if (dispatchers[ContinuationInterceptor] == Dispatchers.Main) newSingleThreadContext(name) else dispatchers

    /**
     * Keyed by buildKey output. Entries are removed only when cancel clears the map, so each
     * distinct key and wait pair keeps its collector for the scope's lifetime.
     */
    val flowMap: ConcurrentHashMap<String, MutableSharedFlow<DebounceVO>> by lazy { ConcurrentHashMap() }
    /**
     * Shared by debounceNow and debounceQueue, so using one String key with both makes each see
     * the other's timestamps. cancel does not clear it.
     */
    val lastRunTimes: ConcurrentHashMap<String, Long> by lazy { ConcurrentHashMap() }

    /**
     * A SupervisorJob keeps one failed child from cancelling the other launched tasks.
     */
    private val job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job

    /**
     * Including waitMs keeps waits apart: key 1 with 300 ms gives "1_300" and with 500 ms gives
     * "1_500", which are two independent flows.
     */
    fun buildKey(key: Int, waitMs: Long): String {
        return "${key}_${waitMs}"
    }

    /**
     * A replay of 1 keeps an emission made by tryEmit before the collector has subscribed. The
     * unbounded extra buffer means tryEmit does not run out of room.
     */
    fun createFlow(): MutableSharedFlow<DebounceVO> = MutableSharedFlow(1, Int.MAX_VALUE)

    /**
     * 处于主线程
     */
    fun main(onFailed: (suspend (e: Throwable) -> Unit)? = null, block: suspend () -> Unit) {
        launchSafe(context = Dispatchers.Main, onFailed = onFailed) {
            block.invoke()
        }
    }

    /**
     * 在io上下文中执行
     */
    fun io(onFailed: (suspend (e: Throwable) -> Unit)? = null, block: suspend () -> Unit) {
        launchSafe(context = ioContext, onFailed = onFailed) {
            block.invoke()
        }
    }

    /**
     * 防抖
     * @param key Int
     * @param waitMs Long
     */
    fun debounce(
        key: Int,
        onMainThread: Boolean = true,
        waitMs: Long = 300L,
        onFailed: (suspend (e: Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ) {
        val keyStr = buildKey(key, waitMs)
        // putIfAbsent is atomic, so only the thread that stores the flow starts collecting it.
        val newFlow = createFlow()
        var debounceFlow = flowMap.putIfAbsent(keyStr, newFlow)
        if (debounceFlow == null) {
            debounceFlow = newFlow
            // The shared flow never completes, so this collector keeps running until job is
            // cancelled.
            launchSafe {
                debounceFlow
                    .debounce(waitMs)
                    .onEach {
                        val context = if (it.onMainThread) Dispatchers.Main else ioContext
                        withContext(context) {
                            try {
                                it.block.invoke()
                                Log.d(TAG, "$key 执行完成")
                            } catch (e: Throwable) {
                                it.onFailed?.invoke(e)
                            }
                        }
                    }
                    .catch {
                        // This is the handler passed by the call that created the flow. Handlers
                        // from later calls are only used for their own block inside onEach.
                        onFailed?.invoke(it)
                    }
                    .collect()
            }
        }

        debounceFlow.tryEmit(DebounceVO(
            key = key,
            onMainThread = onMainThread,
            onFailed = onFailed,
            block = block
        ))
    }

    /**
     * 立即执行，如果在debounce时间内调用则不执行
     * @param key String
     * @param onMainThread Boolean
     * @param debounce Long
     * @param onFailed suspend (Throwable) -> Unit
     * @param block suspend () -> Unit
     */
    fun debounceNow(
        key: String,
        onMainThread: Boolean = true,
        debounce: Long = 300L,
        onFailed: (suspend (e: Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ) {
        val time = System.currentTimeMillis()
        // Example with debounce 300: last run at 1000 and a call at 1200 gives 200 < 300, so the
        // call is dropped, while a call at 1300 runs. Only launched calls store a time, so dropped
        // calls do not extend the window.
        val run = lastRunTimes[key].longOrZero()
        //在debounce时间内则不执行
        if (run >= 0 && time - run < debounce) {
            return
        }

        launchSafe(context = if (onMainThread) Dispatchers.Main else ioContext, onFailed = onFailed) {
            block.invoke()
        }

        lastRunTimes[key] = time
    }


    /**
     * 按队列执行，耗时debounce
     * @param key String
     * @param onMainThread Boolean
     * @param debounce Long
     * @param onFailed suspend (Throwable) -> Unit
     * @param block suspend () -> Unit
     */
    fun debounceQueue(
        key: String,
        onMainThread: Boolean = true,
        debounce: Long = 300L,
        onFailed: (suspend (e: Throwable) -> Unit)? = null,
        block: suspend () -> Unit
    ) {
        var time = System.currentTimeMillis()
        val run = lastRunTimes[key].longOrZero()

        //为 0，则立即执行
        if (run <= 0) {
            launchSafe(context = if (onMainThread) Dispatchers.Main else ioContext, onFailed = onFailed) {
                block.invoke()
            }
        } else {
            val past = time - run
            //已超过debounce时间，立即执行
            if (past >= debounce) {
                launchSafe(context = if (onMainThread) Dispatchers.Main else ioContext, onFailed = onFailed) {
                    block.invoke()
                }
            } else {
                //需要等待的时间
                val await = abs(debounce - past)
                // The stored time becomes the scheduled start, not the call time. Example with
                // debounce 300: slot 1000 and a call at 1100 waits 200 and stores 1300. A call at
                // 1150 then sees past -150, waits 450 and stores 1600, so the blocks start 300 ms
                // apart.
                time += await

                launchSafe(context = if (onMainThread) Dispatchers.Main else ioContext, onFailed = onFailed) {
                    delay(await)
                    block.invoke()
                }
            }
        }

        lastRunTimes[key] = time
    }

    /**
     * 取消
     */
    fun cancel(): Result<Unit> = runCatching {
        flowMap.clear()
        // Cancelling job ends the coroutines launched as its children. Any exception thrown here
        // is returned as a failed Result.
        job.cancel()
        // The thread is closed only when ioContext was created for a Main dispatcher rather than
        // being dispatchers itself.
        if (ioContext !== dispatchers) (ioContext as? ExecutorCoroutineDispatcher)?.close()
    }

    companion object {
        private const val TAG = "DebounceCoroutineScope"
    }
}
