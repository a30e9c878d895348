/*
 * Declares two ways to start work with result type R: collecting a flow source with a suspending
 * handler for each item, or launching a suspending block.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface FlowLauncher<R> {
    <T> void collectFlow(FlowSource<? extends T> flowSource, Function2<? super T, ? super Continuation<? super R>, ? extends Object> function2);

    void launchBlock(FlowCollectorBlock flowCollectorBlock, Function1<? super Continuation<? super R>, ? extends Object> function1);
}
