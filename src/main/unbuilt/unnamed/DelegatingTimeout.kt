/*
 * Wraps another Timeout and forwards every deadline, timeout, check and wait call to it, keeping
 * no timing state of its own. setDelegate swaps which Timeout receives the calls.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

open class DelegatingTimeout(
    delegate: Timeout
) : Timeout() {

    /**
     * Java sees the getter as delegate(). The setter is private, so setDelegate is the only way to
     * replace the delegate.
     */
    @get:JvmName("delegate")
    var delegate: Timeout = delegate
        private set

    /**
     * Returns this so the call can be chained.
     */
    fun setDelegate(delegate: Timeout): DelegatingTimeout {
        this.delegate = delegate
        return this
    }

    override fun clearTimeout(): Timeout {
        // The forwarding methods return the delegate's result, so a chained call continues on that
        // result rather than on this wrapper.
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    override fun deadlineNanos(): Long {
        return delegate.deadlineNanos()
    }

    override fun deadline(deadlineNanos: Long): Timeout {
        return delegate.deadline(deadlineNanos)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    @Throws(IOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(timeout, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    override fun waitUntilNotified(monitor: Any) {
        delegate.waitUntilNotified(monitor)
    }
}
