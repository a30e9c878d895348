/*
 * A job node that holds a continuation object. On completion, it passes m the result of uu called
 * with getJob(), and the cause argument is not read.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class ResumeOnCancel extends JobNodeBase {
    @JvmField
    public final kotlinx.coroutines.uc<?> continuation;

    public ResumeOnCancel(kotlinx.coroutines.uc<?> continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public void onCompletion(Throwable cause) {
        kotlinx.coroutines.uc<?> continuation = this.continuation;
        continuation.m(continuation.uu(getJob()));
    }
}
