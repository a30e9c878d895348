package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine scope that also sends to its channel.
 */
public interface ChannelProducer<E> extends CoroutineScope, SendPort<E> {
    SendPort<E> getChannel();
}
