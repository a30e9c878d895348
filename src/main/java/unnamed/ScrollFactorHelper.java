package unnamed;

import android.view.ViewConfiguration;

// Reads the scaled horizontal and vertical scroll factors from a ViewConfiguration
public final class ScrollFactorHelper {
  public static final ScrollFactorHelper INSTANCE = new ScrollFactorHelper();

  public ScrollFactorHelper() {}

  public final float getHorizontalScrollFactor(ViewConfiguration viewConfig) {
    return viewConfig.getScaledHorizontalScrollFactor();
  }

  public final float getVerticalScrollFactor(ViewConfiguration viewConfig) {
    return viewConfig.getScaledVerticalScrollFactor();
  }
}
