/*
 * Runs a function on a given executor and exposes its outcome as a future built with
 * CallbackToFutureAdapter. The returned value or the thrown error completes that future. A flag
 * set on cancellation lets a task still queued in the executor skip calling the function.
 */
package unnamed

import androidx.work.DirectExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

fun futureOf(executor: Executor, function: () -> Any?): ExecutorListenableFuture<Any?> {
    return futureOfTyped(executor, function)
}

fun <T> futureOfTyped(executor: Executor, function: () -> T): ExecutorListenableFuture<T> {
    val future = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture { completer ->
        submitWithCancel(executor, function, completer)
    }
    return future
}

private fun <T> submitWithCancel(
    executor: Executor,
    function: () -> T,
    completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>
) {
    val isCanceled = AtomicBoolean(false)
    // DirectExecutor runs the listener on the cancelling thread, so the flag is set as soon as the
    // future is cancelled.
    completer.addCancellationListener({ isCanceled.set(true) }, DirectExecutor.INSTANCE)
    executor.execute { completeIfActive(isCanceled, completer, function) }
}

private fun <T> completeIfActive(
    isCanceled: AtomicBoolean,
    completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>,
    function: () -> T
) {
    // Checked only before the function starts; a function already running is not interrupted.
    if (isCanceled.get()) return

    try {
        completer.set(function())
    } catch (error: Throwable) {
        completer.setException(error)
    }
}
