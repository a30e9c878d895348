/*
 * Holds a circle's integer center and float radius plus a second integer point, and draws the
 * circle with a caller-given paint; the second point is only stored and printed, never used when
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <pre>
 *     desc   : 代表一个点
 * </pre>
 */
public class CirclePoint {

    public int x, y;  //中心点
    public int x1, y1; //外的另一个点
    public float radius;

    @Override
    public String toString() {
        return "Point::x=" + x + ", y=" + y + ", x1=" + x1 + ", y1=" + y1 + ", radius=" + radius;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }

    public void setEndPoint(int xInner, int yInner) {
        x1 = xInner;
        y1 = yInner;
    }

    public void setCenterAndRadius(int xInner, int yInner, float radiusInner) {
        x = xInner;
        y = yInner;
        radius = radiusInner;
    }
}
