/*
 * Draws a group icon: a tilted gray ellipse outline with five small blue circles placed around it.
 * draw first saves the canvas transform, color and stroke. It then moves and scales into a local
 * space roughly 43 by 32 units, and afterwards restores all three saved values so the caller's
 * canvas state is unchanged.
 */
package unnamed;

public class GroupIcon extends BaseDrawable {
    final static public CanvasState COLOR_GRAY = new CanvasState(102, 102, 102);
    final static public CanvasState COLOR_BLUE = new CanvasState(153, 153, 255);

    final static public BasicDrawStroke SHADOW = new BasicDrawStroke(
            3.8f,
            0,
            0,
            4.0f);


    public GroupIcon(float width, float scale) {
        depth = 0.0f;
        this.scale = scale;
        this.width = width;
        shift = 0.0f;
    }

    /**
     * Draws one 8 by 8 circle at (x, y) in the current space, filled blue and outlined. It then
     * translates back so the caller's transform is left as it was.
     */
    static public void drawBubble(DrawScope canvas, float x, float y) {
        canvas.setColor(COLOR_BLUE);

        canvas.translate(x, y);
        canvas.fillArc(
                0, 0,
                8, 8,
                0, 360);

        canvas.setColor(CanvasState.OUTLINE);

        canvas.drawArc(
                0, 0,
                8, 8,
                0, 360);

        canvas.translate(-x, -y);
    }

    @Override
    public void draw(DrawScope canvas, float x, float y) {
        final DrawTransform oldMatrix = canvas.getTransform();
        final CanvasState oldColor = canvas.getColor();
        final DrawStroke oldPaint = canvas.getStroke();

        // Moves the origin right by scale*0.25/2.15 and up by about scale*0.814. For example,
        // scale 2.15 shifts it 0.25 right and 1.75 up.
        canvas.translate(x + scale * 0.25f / 2.15f, y - scale * 0.81395348837209302325581395348837f);

        canvas.setColor(COLOR_GRAY);

        canvas.setStroke(SHADOW);
        // One local unit becomes scale*0.05/2.15. With scale 2.15 a unit is 0.05, so the
        // 43-unit-wide ellipse spans 2.15.
        canvas.scale(scale * 0.05f / 2.15f, scale * 0.05f / 2.15f);
        // Tilts only the ellipse about (20.5, 17.5). The opposite rotate after it undoes the tilt,
        // so the bubbles are placed without rotation.
        canvas.rotate(-0.4537856055185257, 20.5, 17.5);

        canvas.drawArc(0, 0, 43, 32, 0, 360);

        canvas.rotate(0.4537856055185257, 20.5, 17.5);

        // The bubbles are drawn with the stroke that was in effect before draw was called, not
        // with SHADOW.
        canvas.setStroke(oldPaint);

        drawBubble(canvas, 16, -5);
        drawBubble(canvas, -1, 7);
        drawBubble(canvas, 5, 28);
        drawBubble(canvas, 27, 24);
        drawBubble(canvas, 36, 3);

        canvas.setStroke(oldPaint);
        // Restoring the saved transform discards the translate and scale applied above.
        canvas.setTransform(oldMatrix);
        canvas.setColor(oldColor);
    }

    @Override
    public int getLastFontId() {
        return 0;
    }
}
