/*
 * Supplies DisplayMetrics through a ValueProvider. Each get call asks applicationProvider for the
 * Application, passes it to module.getDisplayMetrics, and runs the result through
 * ProvidesChecks.requireNonNull. Nothing is cached, so every call repeats both lookups; the static
 * provideDisplayMetrics lets that step run without a factory instance.
 */
package unnamed;

import android.app.Application;
import android.util.DisplayMetrics;

public final class DisplayMetricsFactory implements ValueProvider {
    public final ValueProvider<Application> applicationProvider;
    public final DisplayMetricsModule module;

    public DisplayMetricsFactory(DisplayMetricsModule module, ValueProvider<Application> provider) {
        this.module = module;
        this.applicationProvider = provider;
    }

    public static DisplayMetricsFactory create(DisplayMetricsModule module, ValueProvider<Application> provider) {
        return new DisplayMetricsFactory(module, provider);
    }

    public static DisplayMetrics provideDisplayMetrics(DisplayMetricsModule module, Application application) {
        return ProvidesChecks.requireNonNull(module.getDisplayMetrics(application));
    }

    @Override
    public DisplayMetrics get() {
        return provideDisplayMetrics(this.module, this.applicationProvider.get());
    }
}
