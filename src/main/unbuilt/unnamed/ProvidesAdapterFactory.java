/*
 * Factory whose get asks the ProviderModule for an adapter on every call and passes the result
 * through ProvisionChecks.requireProvided. The static provideValue holds that logic, so it can be
 * called without a factory instance.
 */
package unnamed;

public final class ProvidesAdapterFactory implements InstanceFactory<ProvidedAdapter> {
    public final ProviderModule module;

    public ProvidesAdapterFactory(ProviderModule providerModule) {
        this.module = providerModule;
    }

    public static ProvidesAdapterFactory create(ProviderModule providerModule) {
        return new ProvidesAdapterFactory(providerModule);
    }

    public static ProvidedAdapter provideValue(ProviderModule providerModule) {
        return ProvisionChecks.requireProvided(providerModule.provideAdapter());
    }

    @Override
    public ProvidedAdapter get() {
        return provideValue(this.module);
    }
}
