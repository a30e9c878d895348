/*
 * Singleton that converts an integer Compose blend mode with androidx.compose.ui.graphics.ua.ua
 * and sets it on a Paint; Paint.setBlendMode exists only from API level 29.
 */
package unnamed;

import android.graphics.Paint;

public final class BlendModes {
   public static final BlendModes INSTANCE = new BlendModes();

   public final void applyBlendMode(Paint $this$setBlendMode, int androidxComposeUiGraphicsBlendMode) {
      $this$setBlendMode.setBlendMode(androidx.compose.ui.graphics.ua.ua(androidxComposeUiGraphicsBlendMode));
   }
}
