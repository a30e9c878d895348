/*
 * Contract for an object that reports indicator bounds for a given width and height and can draw
 * itself onto a Canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface Measurable2 {
    public BaseIndicatorDrawer.IndicatorBounds measure(int width, int height);

    public void draw(Canvas canvas);
}
