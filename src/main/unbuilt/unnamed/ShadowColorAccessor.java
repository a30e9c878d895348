/*
 * Stateless singleton that forwards reads and writes of a RenderNode's ambient and spot shadow
 * colors, given as color ints.
 */
package unnamed;

import android.view.RenderNode;

public final class ShadowColorAccessor {

    public static final ShadowColorAccessor INSTANCE = new ShadowColorAccessor();

    public final void setAmbientShadowColor(RenderNode $this$ambientShadowColor, int color) {
        // The color is forwarded unchanged, so a null node throws NullPointerException at this
        // call.
        $this$ambientShadowColor.setAmbientShadowColor(color);
    }

    public final int getAmbientShadowColor(RenderNode $this$ambientShadowColor) {
        return $this$ambientShadowColor.getAmbientShadowColor();
    }

    public final void setSpotShadowColor(RenderNode $this$spotShadowColor, int color) {
        $this$spotShadowColor.setSpotShadowColor(color);
    }

    public final int getSpotShadowColor(RenderNode $this$spotShadowColor) {
        return $this$spotShadowColor.getSpotShadowColor();
    }
}
