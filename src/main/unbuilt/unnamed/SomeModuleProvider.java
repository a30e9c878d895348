/*
 * Supplies a Recorder by taking an InAppSettings from the dependency provider and passing it to
 * module.createRecorder, with ProvisionChecks.checkNotNull applied to the result.
 */
package unnamed;

public final class SomeModuleProvider implements InstanceFactory<Recorder> {
    public final Module module;
    public final InstanceProvider<InAppSettings> dependency;

    public SomeModuleProvider(Module module, InstanceProvider<InAppSettings> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public static SomeModuleProvider create(Module module, InstanceProvider<InAppSettings> dependency) {
        return new SomeModuleProvider(module, dependency);
    }

    public static Recorder provideValue(Module module, InAppSettings dependency) {
        return ProvisionChecks.checkNotNull(module.createRecorder(dependency));
    }

    /**
     * Fetches the dependency anew on every call; nothing is cached here.
     */
    @Override
    public Recorder get() {
        return provideValue(module, dependency.get());
    }
}
