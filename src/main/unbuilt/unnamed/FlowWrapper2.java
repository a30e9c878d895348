/*
 * Forwards collection, the current value and cached values to upstream, exposing it through the
 * ValueFlow, DataFlow and FusibleSource interfaces. fuse hands this wrapper, not upstream, to
 * FlowFusion.fuse together with the requested context, capacity and overflow policy.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class FlowWrapper2<T> implements ValueFlow<T>, DataFlow, FusibleSource<T> {

    public final ValueFlow<T> upstream;

    public final kotlinx.coroutines.uh context;

    /**
     * The unchecked cast narrows the wildcard upstream type so the forwarding methods can return T
     * directly.
     */
    public FlowWrapper2(ValueFlow<? extends T> upstream, kotlinx.coroutines.uh context) {
        this.upstream = (ValueFlow<T>) upstream;
        this.context = context;
    }

    @Override
    public Object collect(ValueCollector flowCollector, Continuation continuation) {
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override
    public T getValue() {
        return this.upstream.getValue();
    }

    @Override
    public DataFlow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Passing this rather than upstream means the fused flow is built around the wrapper
        // itself.
        return FlowFusion.fuse(this, context, capacity, onBufferOverflow);
    }

    @Override
    public List<T> getCachedValues() {
        return this.upstream.getCachedValues();
    }
}
