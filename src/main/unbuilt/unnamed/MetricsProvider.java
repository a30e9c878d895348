/*
 * Provider that derives an InAppMessage from display metrics: get pulls the current metrics from
 * the injected provider and passes them, with the module, to provideDisplayInfo.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class MetricsProvider implements Provider {

    public final DensityModule module;
    public final Provider<DisplayMetrics> displayMetrics;

    public MetricsProvider(DensityModule module,
                           Provider<DisplayMetrics> displayMetrics) {
        this.module = module;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public InAppMessage get() {
        // Metrics are fetched on every call, so nothing is cached in this class.
        return provideDisplayInfo(module, displayMetrics.get());
    }

    public static MetricsProvider create(DensityModule module,
                                         Provider<DisplayMetrics> displayMetrics) {
        return new MetricsProvider(module, displayMetrics);
    }

    public static InAppMessage provideDisplayInfo(DensityModule instance, DisplayMetrics displayMetrics) {
        // The module builds the value, then checkProvided validates it before it is returned.
        return ProviderFactories.checkProvided(instance.createDisplayInfo(displayMetrics));
    }
}
