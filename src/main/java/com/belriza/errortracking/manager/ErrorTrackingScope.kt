package com.belriza.errortracking.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.runAction

/**
 * Error Tracking 协程域
 *
 */
class ErrorTrackingScope private constructor() : CoroutineScope {

    companion object {

        private val instance = ErrorTrackingScope()

        fun getInstance(): ErrorTrackingScope = instance
    }

    /**
     * All io tasks share this one dedicated thread, so they run one at a time in submission order.
     */
    private val threadContext =
        newSingleThreadContext("ErrorTrackingThread")

    /**
     * With a SupervisorJob, one failed child does not cancel the scope or its other children.
     */
    private val job = SupervisorJob() // 如果子协程抛出异常，已处理异常的情况下其他子协程可继续执行

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * 将任务放到 ErrorTrackingThread 线程执行
     * @param block 任务
     */
    fun io(block: suspend () -> Unit) {
        launchSafe(context = threadContext) {
            block()
        }
    }

    /**
     * 全局捕获异常
     * @param context 协程上下文
     * @param start 开始类型
     * @param onFailed 异常处理回调
     * @param onResult 完成回调
     * @param block 任务
     */
    fun CoroutineScope.launchSafe(  // 进行异常捕获并输出错误日志，用该扩展函数代替 CoroutineScope.launch
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onFailed: (suspend (error: Throwable) -> Unit)? = null,
        onResult: (suspend (Result<Unit>) -> Unit)? = null, // 用来处理 finally 逻辑
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, start) {
        // runCatching also catches CancellationException, so a cancelled block is reported through
        // onResult and onFailed like any other failure.
        val result = runCatching {
            block() // try block
        }
        // onResult always runs before onFailed, whether the block succeeded or failed, so it acts
        // as a finally step.
        onResult?.invoke(result) // finally
        result.exceptionOrNull()?.let { // catch error
            runAction { it.printStackTrace() }
            onFailed?.invoke(it)
        }
    }
}
