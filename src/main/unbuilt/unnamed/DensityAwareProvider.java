/*
 * Provides an in-app message object for the current display metrics by asking the module for one.
 * The result passes through ProviderFactories.checkNotNull.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DensityAwareProvider implements Provider<InAppMessage> {
    public final DensityModule module;
    public final Provider<DisplayMetrics> metricsProvider;

    public DensityAwareProvider(DensityModule module, Provider<DisplayMetrics> displayMetricsProvider) {
        this.module = module;
        this.metricsProvider = displayMetricsProvider;
    }

    public static DensityAwareProvider create(DensityModule module, Provider<DisplayMetrics> displayMetricsProvider) {
        return new DensityAwareProvider(module, displayMetricsProvider);
    }

    public static InAppMessage provide(DensityModule module, DisplayMetrics metrics) {
        return ProviderFactories.checkNotNull(module.forDisplay(metrics));
    }

    @Override
    public InAppMessage get() {
        // The metrics are fetched from their provider on every get, so each call can reflect
        // different metrics.
        return provide(module, metricsProvider.get());
    }
}
