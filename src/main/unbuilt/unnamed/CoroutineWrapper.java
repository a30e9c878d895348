/*
 * A job that holds its coroutine unstarted. The constructor only creates a continuation from
 * block, with this as both receiver and completion. The block first runs when onStart passes that
 * continuation to CoroutineStarter.startCancellable.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineWrapper<T> extends CoroutineJob<T> {

    public final Continuation<VoidResult> continuation;

    public CoroutineWrapper(CoroutineContext coroutineContext, Function2<? super WorkScope, ? super Continuation<? super T>, ? extends Object> block) {
        super(coroutineContext, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public void onStart() {
        CoroutineStarter.startCancellable(this.continuation, this);
    }
}
