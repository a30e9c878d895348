/*
 * Suspends coroutines while the gate is closed and resumes every queued one when it reopens; it
 * starts open, so await returns at once until close is called. All fields are guarded by lock, and
 * openAndResumeAll swaps in the spare list so new waiters go to a fresh list.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ResumeGate {

    private val lock = Any()

    private var open = true
    private var waiters = mutableListOf<Continuation<Unit>>()

    private var spareWaiters = mutableListOf<Continuation<Unit>>()

    suspend fun await() {
        if (isOpen()) return
        return suspendCancellableCoroutine { cont ->
            synchronized(lock) {
                // Checked again under lock because the gate may reopen between the fast check and
                // suspension.
                if (open) {
                    cont.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                waiters.add(cont)
            }
            cont.invokeOnCancellation {
                synchronized(lock) {
                    waiters.remove(cont)
                }
            }
        }
    }

    fun close() = synchronized(lock) {
        open = false
    }

    fun isOpen() = synchronized(lock) {
        open
    }

    fun openAndResumeAll() {
        synchronized(lock) {
            if (isOpen()) return
            val old = waiters
            waiters = spareWaiters
            spareWaiters = old
            open = true
            old.forEach {
                it.resume(Unit)
            }
            old.clear()
        }
    }
}
