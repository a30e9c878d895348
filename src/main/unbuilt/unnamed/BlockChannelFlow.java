/*
 * Wraps a suspending block as a ChannelFlow. Collecting hands the collector and the continuation
 * to the block, and collectBlock converts the block's outcome to the coroutine calling convention.
 * If the block suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the caller
 * suspends too; otherwise UnitResult.INSTANCE reports completion and the block's own return value
 * is dropped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public class BlockChannelFlow<T> extends ChannelFlow<T> {

    public final Function2<UniqueList<? super T>, Continuation<? super UnitResult>, Object> block;

    public BlockChannelFlow(Function2<? super UniqueList<? super T>, ? super Continuation<? super UnitResult>, ? extends Object> block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        // The double cast only re-types the stored block's wildcard parameters to exact ones;
        // nothing is checked at runtime.
        this.block = (Function2<UniqueList<? super T>, Continuation<? super UnitResult>, Object>) (Function2) block;
    }

    @Override
    public Object collectTo(UniqueList<? super T> collector, Continuation<? super UnitResult> continuation) {
        return BlockChannelFlow.collectBlock(this, collector, continuation);
    }

    public static <T> Object collectBlock(BlockChannelFlow<T> flow, UniqueList<? super T> collector, Continuation<? super UnitResult> continuation) {
        Object object = flow.block.invoke(collector, continuation);
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public String toString() {
        // Shows the wrapped block followed by the ChannelFlow's own description, for debugging.
        return "block[" + this.block + "] -> " + super.toString();
    }
}
