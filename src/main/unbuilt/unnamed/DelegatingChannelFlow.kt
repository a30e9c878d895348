/*
 * This flow operator is built on kotlinx's ChannelFlow machinery and passes upstream values
 * through unchanged. Buffer and context operators applied to it can therefore fuse into one
 * channel setup through create instead of stacking channels. flowCollect sends the wrapped flow
 * straight into the collector, and dropChannelOperators hands back the bare upstream.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

private class DelegatingChannelFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(
    flow = flow, context = context,
    capacity = capacity, onBufferOverflow = onBufferOverflow
) {

    override suspend fun flowCollect(collector: FlowCollector<T>) =
        flow.collect(collector)

    override fun dropChannelOperators(): Flow<T> = flow

    /**
     * Fusion rebuilds the operator around the same upstream, changing only context, capacity and
     * overflow policy.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        DelegatingChannelFlow(flow, context, capacity, onBufferOverflow)
}
