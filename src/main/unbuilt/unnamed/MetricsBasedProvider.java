/*
 * Supplies an InAppMessage from DensityModule, fetching DisplayMetrics from the wrapped provider
 * on every get call. provide does the work and passes the module's result through
 * ProviderFactories.checkNotNull, so get and direct callers share one path.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class MetricsBasedProvider implements Provider {

    public final DensityModule module;

    public final Provider<DisplayMetrics> metricsProvider;

    public MetricsBasedProvider(DensityModule module, Provider<DisplayMetrics> metricsProvider) {
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public static MetricsBasedProvider create(DensityModule module, Provider<DisplayMetrics> metricsProvider) {
        return new MetricsBasedProvider(module, metricsProvider);
    }

    public static InAppMessage provide(DensityModule module, DisplayMetrics metrics) {
        return ProviderFactories.checkNotNull(module.provideInAppMessage(metrics));
    }

    @Override
    public InAppMessage get() {
        return provide(module, metricsProvider.get());
    }
}
