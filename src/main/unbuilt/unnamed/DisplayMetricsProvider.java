/*
 * Provider that asks its DisplayMetrics provider for metrics on each get and passes them to
 * densityModule.provide, returning an InAppMessage. The static provideInAppMessage does the same
 * work without an instance.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class DisplayMetricsProvider implements Provider {

  public final DensityModule densityModule;
  public final Provider<DisplayMetrics> displayMetricsProvider;

  public DisplayMetricsProvider(
      DensityModule densityModule, Provider<DisplayMetrics> displayMetricsProvider) {
    this.densityModule = densityModule;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  public static DisplayMetricsProvider create(
      DensityModule densityModule, Provider<DisplayMetrics> displayMetricsProvider) {
    return new DisplayMetricsProvider(densityModule, displayMetricsProvider);
  }

  public static InAppMessage provideInAppMessage(
      DensityModule densityModule, DisplayMetrics displayMetrics) {
    return ProviderFactories.checkNotNull(densityModule.provide(displayMetrics));
  }

  @Override
  public InAppMessage get() {
    // Metrics are fetched again on every get, and this class stores no result.
    return provideInAppMessage(densityModule, displayMetricsProvider.get());
  }
}
