/*
 * Tracks a scale and translation alongside an Android Canvas and keeps a chain of states. save()
 * calls Canvas.save() and returns a child that holds the same values; the caller then scales or
 * translates the child. restore() rolls the canvas back to the child's save count and returns the
 * parent, so save and restore calls must pair up in stack order. The root made by wrap() has
 * nothing to restore to.
 */
package unnamed;

import android.graphics.Canvas;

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
     * Only a state made by save() or clone() holds a save count. Resetting it to -1 makes a second
     * restore on the same state skip the canvas call. The root has no parent, so restoring it
     * throws.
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

    public CanvasState2 save() {
        CanvasState2 canvasState2 = new CanvasState2(this, this.canvas);
        canvasState2.setScale(this.scaleX, this.scaleY);
        canvasState2.setTranslation(this.x, this.y);
        canvasState2.savedCount = this.canvas.save();
        return canvasState2;
    }

    /**
     * The tracked scale multiplies, while the canvas receives only the new factor; e.g. scaleX 2
     * followed by scale(1.5, 1) gives 3.0.
     */
    public void scale(double sx, double sy) {
        setScale(this.scaleX * sx, this.scaleY * sy);
        this.canvas.scale((float) sx, (float) sy);
    }

    public void setScale(double scaleX, double scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setTranslation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
        // x and y add up dx and dy exactly as passed, without adjusting for the current scale.
        setTranslation(this.x + dx, this.y + dy);
    }

    /**
     * -1 means this state has no pending Canvas.save() to undo.
     */
    public int savedCount = -1;

    @Override
    public CanvasState2 clone() {
        // These are the same steps as save(): a child with this state as its parent, copied values
        // and a fresh canvas save count.
        CanvasState2 canvasState2 = new CanvasState2(this, this.canvas);
        canvasState2.setScale(this.scaleX, this.scaleY);
        canvasState2.setTranslation(this.x, this.y);
        canvasState2.savedCount = this.canvas.save();
        return canvasState2;
    }
}
