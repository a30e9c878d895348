/*
 * Forwards each tracing event overridden here to the tracer that getDelegate returns, passing
 * arguments through unchanged. Subclasses therefore only supply that lookup and override the
 * events they want to change. toString reports the delegate for debugging.
 */
package unnamed;

public abstract class DelegatingTracer extends StreamTracerBase {
    /**
     * Called again for each event, so a subclass that returns a different tracer redirects later
     * events. A null return makes the forwarding call throw NullPointerException.
     */
    public abstract StreamTracerBase getDelegate();

    @Override
    public String toString() {
        // Renders this tracer with a delegate entry, calling getDelegate once more.
        return DebugStrings.of(this).add("delegate", getDelegate()).toString();
    }

    @Override
    public void onMessage(int i) {
        getDelegate().onMessage(i);
    }

    @Override
    public void onMessageSizes(int i, long j, long j2) {
        getDelegate().onMessageSizes(i, j, j2);
    }

    @Override
    public void onSize(long j) {
        getDelegate().onSize(j);
    }

    @Override
    public void onRawSize(long j) {
        getDelegate().onRawSize(j);
    }

    @Override
    public void onPeerMessage(int i) {
        getDelegate().onPeerMessage(i);
    }

    @Override
    public void onPeerMessageSizes(int i, long j, long j2) {
        getDelegate().onPeerMessageSizes(i, j, j2);
    }

    @Override
    public void onPeerSize(long j) {
        getDelegate().onPeerSize(j);
    }

    @Override
    public void onPeerRawSize(long j) {
        getDelegate().onPeerRawSize(j);
    }

    @Override
    public void onPending() {
        getDelegate().onPending();
    }

    @Override
    public void onHeadersSent() {
        getDelegate().onHeadersSent();
    }

    @Override
    public void onHeaders(io.grpc.ui metadata) {
        getDelegate().onHeaders(metadata);
    }

    @Override
    public void onTrailers(io.grpc.ui headers) {
        getDelegate().onTrailers(headers);
    }

    @Override
    public void onHeadersReceived() {
        getDelegate().onHeadersReceived();
    }

    @Override
    public void onCreated(StreamAttributes attributes, io.grpc.ui metadata) {
        getDelegate().onCreated(attributes, metadata);
    }
}
