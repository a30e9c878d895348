/*
 * Declares how a layout measures and arranges its children along an axis and builds constraints
 * packed into a long. createConstraints$default supplies the default for fillWrap, and it rejects
 * a non-null superMarker because super calls with default arguments are unsupported.
 */
package unnamed;

public interface LayoutMeasurePolicy {
  // default-argument bridge: bit 0x10 of mask means fillWrap was omitted and defaults to false
  static long createConstraints$default(LayoutMeasurePolicy policy, int minWidth, int maxWidth, int minHeight,
      int maxHeight, boolean fillWrap, int mask, Object superMarker) {
    if (superMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createConstraints-xF2OJ5Q");
    }
    // Example: mask 0x10 with fillWrap true still passes false, while mask 0 passes true.
    return policy.createConstraints(minWidth, maxWidth, minHeight, maxHeight, (mask & 0x10) != 0 ? false : fillWrap);
  }

  int getMinIntrinsicWidth(androidx.compose.ui.layout.un measurable);

  int getMaxIntrinsicWidth(androidx.compose.ui.layout.un measurable);

  LayoutResult measure(androidx.compose.ui.layout.un[] measurables, androidx.compose.ui.layout.ui density,
      int availableSpace, int[] outSizes, int mainAxisMin, int mainAxisMax, int[] outPositions, int crossAxisMin,
      int crossAxisMax, int index);

  void arrange(int axis, int[] sizes, int[] positions, androidx.compose.ui.layout.ui density);

  long createConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight,
      boolean fillWrap);
}
