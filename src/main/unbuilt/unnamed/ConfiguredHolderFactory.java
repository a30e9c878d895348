package unnamed;

import android.content.Context;

/**
 * Builds a ConfiguredHolder from three providers on each create call. The holder and config come
 * from create and are cast. The context comes from provideContext, so contextProvider must be a
 * ContextSupplier or the cast throws ClassCastException. No result is cached, so every call builds
 * a new holder.
 */
public final class ConfiguredHolderFactory implements InstanceProvider {
    public final InstanceProvider holderProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider contextProvider;

    public ConfiguredHolderFactory(InstanceProvider holderProvider, InstanceProvider configProvider, InstanceProvider contextProvider) {
        this.holderProvider = holderProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object create() {
        Object holder = this.holderProvider.create();
        ConfigProvider config = (ConfigProvider) this.configProvider.create();
        Context context = ((ContextSupplier) this.contextProvider).provideContext();
        return new ConfiguredHolder((ContextHolder) holder, config, context);
    }
}
