/*
 * Suspends until a Play services Task finishes, returning its result, rethrowing its exception, or
 * throwing CancellationException when it was canceled. A task that is already complete is answered
 * at once; otherwise a completion listener resumes the coroutine.
 */
package unnamed

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * With no token source, cancelling the coroutine does nothing to the task.
 */
suspend fun <T> Task<T>.awaitTask1(): T? = awaitTask(null)

suspend fun <T> Task<T>.awaitTask(cancellationTokenSource: CancellationTokenSource?): T? {
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(CallerThreadExecutor, OnCompleteListener {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        })

        // Cancelling the waiting coroutine also cancels the token source passed in.
        if (cancellationTokenSource != null) cont.invokeOnCancellation {
            cancellationTokenSource.cancel()
        }
    }
}
