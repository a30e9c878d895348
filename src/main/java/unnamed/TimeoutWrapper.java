/*
 * Puts an overall time limit on top of another camera retry policy. The delegate still makes each
 * retry decision and chooses the delay. This class only overrides a retry with `NOT_RETRY` when
 * the time already spent plus that delay would reach the limit. A limit of 0 turns the check off.
 */
package unnamed;

import androidx.camera.core.RetryPolicy;
import androidx.core.util.Preconditions;

public final class TimeoutWrapper implements RetryPolicy {
    public final RetryPolicy delegate;
    public final long timeoutMs;

    public TimeoutWrapper(long timeoutMs, RetryPolicy delegate) {
        // `checkArgument` throws `IllegalArgumentException` for a negative timeout.
        Preconditions.checkArgument(timeoutMs >= 0, "Timeout must be non-negative.");
        this.timeoutMs = timeoutMs;
        this.delegate = delegate;
    }

    @Override
    public long getTimeoutInMillis() {
        return this.timeoutMs;
    }

    @Override
    public RetryPolicy.RetryConfig onRetryDecisionRequested(RetryPolicy.ExecutionState context) {
        RetryPolicy.RetryConfig result = this.delegate.onRetryDecisionRequested(context);
        // Stop retrying once the next delay would run past the timeout.
        if (getTimeoutInMillis() > 0 && context.getExecutedTimeInMillis() >= getTimeoutInMillis() - result.getRetryDelayInMillis()) {
            return RetryPolicy.RetryConfig.NOT_RETRY;
        }
        return result;
    }
}
