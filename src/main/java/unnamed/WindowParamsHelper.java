/*
 * Exposes the inset-fitting setters of WindowManager.LayoutParams, which exist only from API level
 * 30, through one shared INSTANCE.
 */
package unnamed;

import android.view.WindowManager;

import androidx.annotation.NonNull;

public final class WindowParamsHelper {
  public final static WindowParamsHelper INSTANCE = new WindowParamsHelper();

  public final void setFitInsetsTypes(@NonNull WindowManager.LayoutParams attrs, int types) {
    attrs.setFitInsetsTypes(types);
  }

  public final void setFitInsetsSides(@NonNull WindowManager.LayoutParams attrs, int sides) {
    attrs.setFitInsetsSides(sides);
  }
}
