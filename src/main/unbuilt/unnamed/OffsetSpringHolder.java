/*
 * Holds one shared PixelOffset motion spec, built once at class load by MotionSpecs.springOf, and
 * hands out that same instance.
 */
package unnamed;

public final class OffsetSpringHolder {
   public static final MotionSpec<PixelOffset> offsetSpring = MotionSpecs.springOf(
      0.0F, 400.0F, PixelOffset.box(OffsetPacking.pack(PixelOffset.BASE)), 1, null
   );

   public static final MotionSpec<PixelOffset> getOffsetSpring() {
      return offsetSpring;
   }
}
