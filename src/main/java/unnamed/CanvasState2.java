package unnamed;

import android.graphics.Canvas;

/**
 * Tracks scale and offset for each save level. Each level keeps a link to its parent level.
 */
public class CanvasState2 implements Cloneable {

    public final Canvas canvas;

    public final CanvasState2 parent;
    public double scaleX = 1.0d;
    public double scaleY = 1.0d;
    public float x;
    public float y;

    public CanvasState2(CanvasState2 canvasState2, Canvas canvas) {
        this.parent = canvasState2;
        this.canvas = canvas;
    }

    public static CanvasState2 wrap(Canvas canvas) {
        return new CanvasState2(null, canvas);
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    public double getScaleX() {
        return this.scaleX;
    }

    public double getScaleY() {
        return this.scaleY;
    }

    /**
     * Rolls the canvas back to the count taken when this level was saved, at most once, then
     * returns the parent. The root has no parent and throws.
     */
    public CanvasState2 restore() {
        if (this.savedCount != -1) {
            this.canvas.restoreToCount(this.savedCount);
            this.savedCount = -1;
        }
        if (this.parent != null) {
            return this.parent;
        }
        throw new IllegalStateException("Cannot restore root transform instance");
    }

    /**
     * The child starts with this level's scale and offset. Its save count is the count that
     * restore goes back to.
     */
    public CanvasState2 save() {
        CanvasState2 canvasState2 = new CanvasState2(this, this.canvas);
        canvasState2.setScale(this.scaleX, this.scaleY);
        canvasState2.setTranslation(this.x, this.y);
        canvasState2.savedCount = this.canvas.save();
        return canvasState2;
    }

    public void scale(double d, double d2) {
        setScale(this.scaleX * d, this.scaleY * d2);
        this.canvas.scale((float) d, (float) d2);
    }

    public void setScale(double d, double d2) {
        this.scaleX = d;
        this.scaleY = d2;
    }

    public void setTranslation(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public void translate(float f, float f2) {
        this.canvas.translate(f, f2);
        setTranslation(this.x + f, this.y + f2);
    }

    public int savedCount = -1;

    @Override
    public CanvasState2 clone() {
        CanvasState2 canvasState2 = new CanvasState2(this, this.canvas);
        canvasState2.setScale(this.scaleX, this.scaleY);
        canvasState2.setTranslation(this.x, this.y);
        canvasState2.savedCount = this.canvas.save();
        return canvasState2;
    }
}
