package unnamed;

import android.graphics.RenderNode;

/**
 * android.graphics.RenderNode exists from API 29. Call create only on such devices, or loading the
 * class fails.
 */
public final class RenderNodeFactory {
    /**
     * The node's name is used when debugging rendering.
     */
    public static RenderNode create(final String name) {
        return new RenderNode(name);
    }
}
