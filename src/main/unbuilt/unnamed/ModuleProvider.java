/*
 * Factory returning InAppSettings from a ConfigHolder5 module; get and the static provideModule
 * both call the module's provideSettings and pass the result through Providers.ensureProvided.
 */
package unnamed;

public final class ModuleProvider implements Factory<InAppSettings> {

    public final ConfigHolder5 module;

    public ModuleProvider(ConfigHolder5 module) {
        this.module = module;
    }

    @Override
    public InAppSettings get() {
        return provideModule(module);
    }

    public static ModuleProvider create(ConfigHolder5 module) {
        return new ModuleProvider(module);
    }

    public static InAppSettings provideModule(ConfigHolder5 instance) {
        return Providers.ensureProvided(instance.provideSettings());
    }
}
