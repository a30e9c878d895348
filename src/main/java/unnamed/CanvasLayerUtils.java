package unnamed;

import android.graphics.Canvas;

public class CanvasLayerUtils {
    /**
     * Alpha i ranges 0 to 255. Pass the returned count to restoreToCount.
     */
    public static int saveLayer(Canvas canvas, float f, float f2, float f3, float f4, int i) {
        return canvas.saveLayerAlpha(f, f2, f3, f4, i);
    }

    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }
}
