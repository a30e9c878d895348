/*
 * Coroutine helpers that launch work or collect flows without letting failures escape. launchSafe
 * wraps its block in runCatching, and both flow helpers start collection in the given scope.
 */
package com.lormetia.translate.lib.ext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun CoroutineScope.launchSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onFailed: (suspend (Throwable) -> Unit)? = null,
    onResult: (suspend (Result<Unit>) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, start) {
    val result = runCatching { block() }

    // onResult sees every outcome, success or failure, before onFailed runs.
    onResult?.invoke(result)

    result.exceptionOrNull()?.let {
        runSafely { it.printStackTrace() }
        onFailed?.invoke(it)
    }
}

fun <T> Flow<T>.observeFlow(scope: CoroutineScope, block: suspend (T) -> Unit) {
    this
        .onEach { block.invoke(it) }
        .launchIn(scope)
}

/**
 * Each item's failure is swallowed so collection continues, whereas in observeFlow a throwing
 * block ends collection.
 */
fun <T> Flow<T>.observeFlowSafe(scope: CoroutineScope, block: suspend (T) -> Unit) {
    this
        .onEach { runCatching { block(it) } }
        .launchIn(scope)
}
