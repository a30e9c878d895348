/*
 * Flow collector that forwards each emitted value to the wrapped channel's send.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowCollector<T> (private val channel: MsmTranslateFlow<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
