package unnamed;

/**
 * A task scope that also sends to its channel.
 */
public interface ChannelProducer<E> extends TaskScope, SendPort<E> {
    SendPort<E> getChannel();
}
