/*
 * Self-typed abstract channel builder. forTarget passes the target string through
 * ManagedChannelProvider.ud().ua to obtain one.
 */
package unnamed;

import io.grpc.ManagedChannelProvider;

public abstract class ChannelBuilder<T extends ChannelBuilder<T>> {
    public abstract ManagedChannelHandle builder();

    public static ChannelBuilder<?> forTarget(String str) {
        return ManagedChannelProvider.ud().ua(str);
    }
}
