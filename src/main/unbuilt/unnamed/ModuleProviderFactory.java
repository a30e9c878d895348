/*
 * Factory that produces a ProvidedInstance by calling AppModule.provide with the Application read
 * from the injected provider.
 */
package unnamed;

import android.app.Application;

public final class ModuleProviderFactory implements Factory<ProvidedInstance> {

    public final Provider<Application> application;

    public final AppModule module;

    public ModuleProviderFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.application = provider;
    }

    public static ModuleProviderFactory create(AppModule appModule, Provider<Application> provider) {
        return new ModuleProviderFactory(appModule, provider);
    }

    public static ProvidedInstance provideInstance(AppModule appModule, Application application) {
        return Preconditions.checkNotNull(appModule.provide(application));
    }

    @Override
    public ProvidedInstance get() {
        return provideInstance(this.module, this.application.get());
    }
}
