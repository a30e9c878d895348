/*
 * Adds a shadow graphics-layer element to a modifier, or returns the modifier unchanged when there
 * is nothing to add. shadowDefault fills in omitted arguments from a bit mask and then calls
 * shadow.
 */
package unnamed;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

public final class ShadowModifiers {
    public static final androidx.compose.ui.ub shadow(
            final androidx.compose.ui.ub $this$shadow,
            final float elevation,
            final OutlineShape shape,
            final boolean clip,
            final long ambientColor,
            final long spotColor
    ) {
        // The modifier comes back unchanged only when i03.ue(elevation, i03.uf(0)) is not above
        // zero and clip is false. Otherwise the element is chained on with un.
        return i03.ue(elevation, i03.uf(0)) <= 0 && !clip ?
                $this$shadow : $this$shadow.un(new ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor, null));
    }

    public static androidx.compose.ui.ub shadowDefault(
            final androidx.compose.ui.ub shadow,
            final float elevation,
            OutlineShape shape,
            boolean clip,
            final long ambientColor,
            final long spotColor,
            final int i,
            final Object o
    ) {
        // Bits of i mark omitted arguments: 0x2 shape, 0x4 clip, 0x8 ambientColor, 0x10 spotColor.
        // For example, i = 0x18 keeps shape and clip but replaces both colors with
        // ShadowColors.defaultColor().
        if ((i & 0x2) != 0) {
            shape = androidx.compose.ui.graphics.un.ua();
        }
        if ((i & 0x4) != 0) {
            // A defaulted clip uses the same test as shadow's early return, so it is true exactly
            // when that value is positive.
            clip = (i03.ue(elevation, i03.uf(0)) > 0);
        }
        return shadow(shadow, elevation, shape, clip, (i & 0x8) != 0 ? ShadowColors.defaultColor() : ambientColor, (i & 0x10) != 0 ? ShadowColors.defaultColor() : spotColor);
    }
}
