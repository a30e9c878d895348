package unnamed;

import android.graphics.Rect;

public class AspectFitBounds extends ImageBoundsResolver {

    // When set, the bounds are scaled to the available width, keeping the aspect ratio.
    public final boolean fitWidth;

    public AspectFitBounds(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    @Override
    public Rect computeFitBounds(SpanDrawable drawable) {
        Rect bounds = drawable.getDrawable().getBounds();
        int availableWidth = drawable.getAvailableWidth();
        if (!this.fitWidth) {
            return bounds;
        }
        int width = bounds.width();
        // Narrower drawables take the full available width, scaling their height to keep the aspect ratio.
        if (width < availableWidth) {
            return new Rect(0, 0, availableWidth, (int) ((availableWidth / (((float) width) / bounds.height())) + 0.5f));
        }
        if (width <= availableWidth) {
            return bounds;
        }
        float f = width;
        // Wider drawables shrink to the available width; e.g. 400x200 into 100 gives 100/(400/200)
        // = 50, rounded half up.
        int height = (int) ((availableWidth / (f / bounds.height())) + 0.5f);
        return new Rect(0, 0, availableWidth, height);
    }
}
