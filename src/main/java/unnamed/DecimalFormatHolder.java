/*
 * Holds a flag fixed at false, so isEnabled always returns false, and an array of four ThreadLocal
 * DecimalFormat slots created empty in the static initializer.
 */
package unnamed;

import java.text.DecimalFormat;

public final class DecimalFormatHolder {
   public static final boolean enabled = false;
   public static final ThreadLocal<DecimalFormat>[] formats;

   public static final boolean isEnabled() {
      return enabled;
   }

   static {
      ThreadLocal[] locals = new ThreadLocal[4];
      int count = 4;

      for(int i = 0; i < count; ++i) {
         ThreadLocal local = new ThreadLocal();
         locals[i] = local;
      }

      formats = locals;
   }
}
