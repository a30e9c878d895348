/*
 * Exposes the float constant 0.5 as a field and through a static getter.
 */
package unnamed;

public final class HalfKt {
   public static final float HALF = 0.5F;

   public static final float getHalf() {
      return HALF;
   }
}
