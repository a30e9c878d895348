/*
 * Fills a rectangle of its width and height placed at the baseline minus its height and moved by
 * offset, swapping in its own overlay drawing state when one is set.
 */
package unnamed;

public class LayoutSegment extends BaseDrawable {

    public CanvasState overlay;

    public float offset;

    public LayoutSegment(float height, float width, float depth) {
        this.overlay = null;
        this.offset = 0.0f;
        this.height = height;
        this.width = width;
        this.depth = depth;
    }

    /**
     * When useDepthAsOffset is true the third value becomes depth; when false it becomes offset
     * and depth is zero.
     */
    public LayoutSegment(float height, float width, float offsetOrDepth, boolean useDepthAsOffset) {
        this.overlay = null;
        this.offset = 0.0f;
        this.height = height;
        this.width = width;
        if (useDepthAsOffset) {
            this.depth = offsetOrDepth;
        } else {
            this.depth = 0.0f;
            this.offset = offsetOrDepth;
        }
    }

    @Override
    public void draw(DrawScope drawScope, float left, float baseline) {
        float t = this.height;
        CanvasState saved = drawScope.getState();

        if (this.overlay != null) {
            drawScope.setState(this.overlay);
        }

        // Passes baseline minus height, plus offset when nonzero; for example, baseline 50, height
        // 20 and offset 5 give 35.
        if (this.offset == 0.0f) {
            drawScope.fill(new Geometry.RectShape(left, baseline - t, this.width, t));
        } else {
            drawScope.fill(new Geometry.RectShape(left, (baseline - t) + this.offset, this.width, t));
        }

        // Restores the state saved before drawing so the overlay does not carry over to later
        // drawing.
        drawScope.setState(saved);
    }

    @Override
    public int getType() {
        return -1;
    }
}
