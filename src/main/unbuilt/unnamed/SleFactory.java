/*
 * Factory that builds a new SleEngine each time get is called, pulling one value from each of its
 * four providers in constructor order. create and newInstance are static shortcuts: one makes the
 * factory, the other builds an engine from ready values.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SleFactory implements Factory2<SleEngine> {

    public final Provider<Executor> executorProvider;
    public final Provider<AfClient> afClientProvider;
    public final Provider<ItemClickListener2> itemClickListenerProvider;
    public final Provider<QueueConfig> queueConfigProvider;

    public SleFactory(Provider<Executor> provider, Provider<AfClient> provider2, Provider<ItemClickListener2> provider3, Provider<QueueConfig> provider4) {
        this.executorProvider = provider;
        this.afClientProvider = provider2;
        this.itemClickListenerProvider = provider3;
        this.queueConfigProvider = provider4;
    }

    public static SleFactory create(Provider<Executor> provider, Provider<AfClient> provider2, Provider<ItemClickListener2> provider3, Provider<QueueConfig> provider4) {
        return new SleFactory(provider, provider2, provider3, provider4);
    }

    public static SleEngine newInstance(Executor executor, AfClient afClient, ItemClickListener2 itemClickListener, QueueConfig queueConfig) {
        return new SleEngine(executor, afClient, itemClickListener, queueConfig);
    }

    /**
     * The providers are queried on every call, so whether dependencies are shared between engines
     * depends on them.
     */
    @Override
    public SleEngine get() {
        return newInstance(this.executorProvider.get(), this.afClientProvider.get(), this.itemClickListenerProvider.get(), this.queueConfigProvider.get());
    }
}
