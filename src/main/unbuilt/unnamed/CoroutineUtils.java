/*
 * Starts coroutines from Java and routes startup failures into a completion continuation. Each
 * start method intercepts a continuation and resumes it with Unit. Any throwable caught on the way
 * goes to resumeWithException, which fails the continuation and then rethrows.
 */
package unnamed;

import kotlin.Unit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DispatchException;

public final class CoroutineUtils {
    public static final void resumeWithException(Continuation<?> continuation, Throwable th) {
        try {
            // A DispatchException is unwrapped so the continuation fails with the underlying
            // cause.
            if (th instanceof DispatchException) {
                th = th.getCause();
            }

            Result.Companion companion = Result.Companion;
            Object a2 = ResultKt.createFailure(th);
            a2 = Result.constructor_impl(a2);
            continuation.resumeWith(a2);
            // After the continuation is resumed with the failure, the same throwable is thrown
            // again. The catch passes it through sneakyThrow, so callers see it propagate even
            // when it is a checked exception.
            throw th;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final void startCoroutineCancellable(Continuation<? super Unit> function2, Continuation<?> continuation) {
        try {
            Continuation function22 = IntrinsicsKt.intercepted(function2);
            Result.Companion companion = Result.Companion;
            Object a2 = Result.constructor_impl(Unit.INSTANCE);
            ContinuationUtils.resumeWithResult(function22, a2);
        } catch (Throwable th) {
            resumeWithException(continuation, th);
        }
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function2, R r, Continuation<? super T> continuation) {
        try {
            // Builds the coroutine from the block with receiver r and the completion continuation.
            // It then intercepts it so the first step is dispatched by the continuation's
            // interceptor.
            Continuation function22 = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, r, continuation));
            Result.Companion companion = Result.Companion;
            Object a2 = Result.constructor_impl(Unit.INSTANCE);
            ContinuationUtils.resumeWithResult(function22, a2);

        } catch (Throwable th) {
            resumeWithException(continuation, th);

        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
