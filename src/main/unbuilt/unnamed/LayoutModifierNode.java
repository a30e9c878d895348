/*
 * Density-aware node that exposes a measure policy and places a target at a float offset.
 */
package unnamed;

public interface LayoutModifierNode extends Density2 {
   MeasurePolicy getMeasurePolicy();

   void placeWithOffset(androidx.compose.ui.layout.uq target, float offset);
}
