/*
 * Runs a suspending block that receives a T and completes through a continuation that expects a T.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendRunner<T> {
    Object runSuspend(Function2<? super T, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation);
}
