/*
 * Draws onto a Canvas and is told of new dimensions through onSizeChanged.
 */
package unnamed;

import android.graphics.Canvas;

public interface SizedDrawer {
    void onSizeChanged(int sizeX, int sizeY);

    void draw(Canvas canvas);
}
