/*
 * Wraps a drawable node with a scale factor and padding and draws it onto a DrawScope. The
 * constructor fixes scale from its argument and two static overrides, adding scale-based padding
 * unless told not to. draw scales the canvas, picks a state, draws the node and restores the
 * canvas.
 */
package unnamed;

public class ShadowLayoutElement {
    public BaseDrawable node;
    public final float scale;
    public static float globalScale = -1;
    public static float globalOffset = 0;
    public CanvasState tintFilter = null;// 置空时应用父级
    public Insets padding = new Insets(0, 0, 0, 0);
    public static final CanvasState emptyPadding = new CanvasState(0,0,0);
    public boolean hasFocus = false;

    public ShadowLayoutElement(BaseDrawable node, float scale, boolean hasPadding) {
        this.node = node;
        // globalScale replaces the passed scale unless it is -1; a non-zero globalOffset then
        // multiplies by its absolute value, so scale 20 with globalOffset -1.5 gives 30.
        if(globalScale != -1) {
            scale = globalScale;
        }
        if(globalOffset != 0){
            this.scale = scale * Math.abs(globalOffset);
        }else {
            this.scale = scale;
        }
        // Each side grows by (int)(scale * 0.18); a scale of 20 adds 3.
        if (!hasPadding) {
            int padding = (int) (scale * 0.18f);
            this.padding.top += padding;
            this.padding.bottom += padding;
            this.padding.left += padding;
            this.padding.right += padding;
        }
    }

    public int getWidth() {
        return  (int)((node.getHeight() * scale + 0.99)+ padding.top) + (int)((node.getDepth() * scale + 0.99)+ padding.bottom);
    }
    public int getHeight(){
        // Adding 0.99 before truncation rounds a fractional size up: 10.2 becomes 11 while 10.0
        // stays 10.
        return (int)((node.getWidth() * scale + 0.99)+ padding.left + padding.right);
    }

    public void draw(TintSource layer, DrawTarget target, int xOff, int yOff) {
        DrawScope canvas = (DrawScope) target;
        canvas.saveState();
        SavedDrawState saveState = canvas.getSavedState();
        CanvasState layerBefore = canvas.getCurrentState();

        canvas.setHint(null, Placeholders.SLOT_C);
        canvas.setHint(null, Placeholders.SLOT_A);
        canvas.setHint(null, Placeholders.SLOT_B);
        canvas.scale(scale, scale);
        // tintFilter wins over the layer's state, and emptyPadding is used when both are null.
        if(tintFilter != null) {
            canvas.setState(tintFilter);
        }else if (layer != null){
            canvas.setState(layer.getState());
        } else {
            canvas.setState(emptyPadding);
        }
        // Offsets are divided by scale because the canvas is already scaled; xOff 10, padding.left
        // 4 and scale 2 give x 7.
        node.draw(canvas, (xOff + padding.left) / scale, (yOff + padding.top) / scale + node.getHeight());
        canvas.setOverride(null);
        canvas.restoreState(saveState);
        canvas.setState(layerBefore);
    }
    public void setTintFilter(final CanvasState filter) {
        tintFilter = filter;
    }


    public void setPadding(Insets padding){
        applyPadding(padding, false);
    }
    public void applyPadding(Insets padding, boolean noPadding){
        // The given Insets is kept by reference and raised in place, so the caller's object
        // changes too.
        this.padding = padding;
        if (!noPadding) {
            this.padding.top+= (int)(scale * 0.18f);
            this.padding.bottom+= (int)(scale * 0.18f);
            this.padding.left+= (int)(scale * 0.18f);
            this.padding.right+= (int)(scale * 0.18f);
        }
    }
}
