/*
 * Removes any RenderEffect from the given RenderNode by setting its effect to null, through one
 * shared singleton instance.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderEffectClearer {

    public static final RenderEffectClearer INSTANCE = new RenderEffectClearer();

    public final void clearRenderEffect(RenderNode renderNode, RenderOptions options) {
        renderNode.setRenderEffect(null);
    }
}
