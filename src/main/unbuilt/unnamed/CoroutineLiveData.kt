/*
 * Builds a CoroutineLiveData running block in context, with a default timeout of 5000 ms;
 * JvmOverloads generates Java overloads.
 */
package unnamed

import androidx.lifecycle.CoroutineLiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@JvmOverloads
fun <T> liveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
    block: suspend LiveDataScope<T>.() -> Unit
): androidx.lifecycle.um<T> = CoroutineLiveData(context, timeoutInMs, block)
