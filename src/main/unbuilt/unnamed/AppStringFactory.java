/*
 * Supplies a string observable by taking the Application from its provider on each get call and
 * passing it to the module's provideString. A null result fails the not-null check instead of
 * being returned.
 */
package unnamed;

import android.app.Application;

public final class AppStringFactory implements Factory<CallbackObservable<String>> {
  public final ModuleSource2 module;

  public final Provider<Application> applicationProvider;

  public AppStringFactory(ModuleSource2 module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CallbackObservable<String> get() {
    return provideString(module, applicationProvider.get());
  }

  public static AppStringFactory create(ModuleSource2 module,
      Provider<Application> applicationProvider) {
    return new AppStringFactory(module, applicationProvider);
  }

  /**
   * Static entry point that does the same work without an instance, so code can use it without
   * building a factory.
   */
  public static CallbackObservable<String> provideString(ModuleSource2 instance,
      Application application) {
    return ProvisionChecks.checkNotNull(instance.provideString(application));
  }
}
