/*
 * Supplies an InAppMessage by reading DisplayMetrics from metricsProvider and passing them to
 * module.createScreenConfig, with ProvisionGuards.checkNotNull applied to the result; the static
 * method does the same for callers that already hold the metrics.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class ScreenMetricsFactory implements InstanceProvider {

  public final ScreenModule module;
  public final InstanceProvider<DisplayMetrics> metricsProvider;

  public ScreenMetricsFactory(ScreenModule module, InstanceProvider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  /**
   * Queries metricsProvider on every call; no result is cached here.
   */
  @Override
  public InAppMessage get() {
    return provideScreenConfig(module, metricsProvider.get());
  }

  public static ScreenMetricsFactory create(ScreenModule module, InstanceProvider<DisplayMetrics> metricsProvider) {
    return new ScreenMetricsFactory(module, metricsProvider);
  }

  public static InAppMessage provideScreenConfig(ScreenModule module, DisplayMetrics metrics) {
    return ProvisionGuards.checkNotNull(module.createScreenConfig(metrics));
  }
}
