package unnamed;

import android.graphics.Canvas;

public class CanvasLayerUtils {
    /**
     * Alpha ranges 0 to 255. Pass the returned count to restoreToCount.
     */
    public static int saveLayer(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }
}
