/*
 * Wraps an upstream Flow2 and passes collection and value queries straight through to it. Fusion
 * with a coroutine context, buffer capacity and overflow policy goes to SharedFlowFusion, with
 * this wrapper passed as the source. The dispatcher is only stored, together with the upstream.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class FlowWrapper<T> implements Flow2<T>, DataFlow, FusibleFlow<T> {


    public final Flow2<T> upstream;
    public final kotlinx.coroutines.uh dispatcher;

    public FlowWrapper(Flow2<? extends T> upstream, kotlinx.coroutines.uh dispatcher) {
        // The cast is unchecked, so an upstream of a subtype of T is held as Flow2<T> with no
        // runtime check.
        this.upstream = (Flow2<T>) upstream;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return upstream.collect(collector, continuation);
    }

    @Override
    public List<T> getValues() {
        return upstream.getValues();
    }

    @Override
    public DataFlow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // This wrapper is passed in, not the upstream, so the fused result is built around the
        // wrapper.
        return SharedFlowFusion.fuse(this, context, capacity, onBufferOverflow);
    }

}
