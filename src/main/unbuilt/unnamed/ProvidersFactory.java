/*
 * Builds a new DependentService on every get call, taking a PrimaryDependency and a
 * SecondaryDependency from their providers each time. create and newInstance are static shortcuts
 * for the two construction paths.
 */
package unnamed;

public final class ProvidersFactory implements InstanceFactory<DependentService> {
    public final InstanceProvider<PrimaryDependency> firstProvider;
    public final InstanceProvider<SecondaryDependency> secondProvider;

    public ProvidersFactory(InstanceProvider<PrimaryDependency> firstProvider, InstanceProvider<SecondaryDependency> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProvidersFactory create(InstanceProvider<PrimaryDependency> firstProvider, InstanceProvider<SecondaryDependency> secondProvider) {
        return new ProvidersFactory(firstProvider, secondProvider);
    }

    public static DependentService newInstance(PrimaryDependency primary, SecondaryDependency secondary) {
        return new DependentService(primary, secondary);
    }

    /**
     * Nothing is cached, so each call sees whatever objects the providers return at that moment.
     */
    @Override
    public DependentService get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
