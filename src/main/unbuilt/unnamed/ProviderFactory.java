/*
 * Produces a ProvidedDependency on each get call by asking the module and passing the result
 * through NullChecks.checkProvided; no instance is cached between calls.
 */
package unnamed;

public final class ProviderFactory implements InstanceFactory<ProvidedDependency> {
    public final DependencyModule module;

    public ProviderFactory(DependencyModule module) {
        this.module = module;
    }

    public static ProviderFactory create(DependencyModule module) {
        return new ProviderFactory(module);
    }

    public static ProvidedDependency provideInstance(DependencyModule module) {
        return NullChecks.checkProvided(module.provideDependency());
    }

    @Override
    public ProvidedDependency get() {
        return provideInstance(this.module);
    }
}
