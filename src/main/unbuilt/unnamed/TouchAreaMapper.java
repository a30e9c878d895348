/*
 * Converts view touch points into the camera's area space of -1000 to 1000 on both axes, then
 * rotates them by the sensor-to-view angle. Rectangles are rounded and wrapped as Camera.Area with
 * the given weight.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.cylerex.translate.camera.view.engine.offset.Axis;
import com.cylerex.translate.camera.view.engine.offset.Reference;

public class TouchAreaMapper implements AreaTransform<Camera.Area> {

    public final static Logger8 LOG = Logger8.forTag(TouchAreaMapper.class.getSimpleName());

    public final int sensorRotation;
    public final ViewSize viewSize;

    public TouchAreaMapper(CameraAngles sensorInfo, ViewSize viewSize) {
        // Negated so the rotation in transformPoint turns points back from view orientation toward
        // the sensor's, in degrees.
        this.sensorRotation = -sensorInfo.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.viewSize = viewSize;
    }

    @Override
    public PointF transformPoint(PointF source) {
        PointF scaled = new PointF();
        // Example: width 1000 and x 250 give 250/1000*2000 = 500, minus 1000 gives -500.
        scaled.x = -1000 + (source.x / viewSize.getWidth() * 2000);
        scaled.y = -1000 + (source.y / viewSize.getHeight() * 2000);
        PointF rotated = new PointF();
        // Standard 2D rotation, with degrees converted to radians; for sensorRotation 90, cos is 0
        // and sin is 1, so scaled (-500, 200) becomes (-200, -500).
        rotated.x = (float) (scaled.x * Math.cos(sensorRotation * Math.PI / 180)
                - scaled.y * Math.sin(sensorRotation * Math.PI / 180));
        rotated.y = (float) (scaled.x * Math.sin(sensorRotation * Math.PI / 180)
                + scaled.y * Math.cos(sensorRotation * Math.PI / 180));
        LOG.info("scaled:", scaled, "rotated:", rotated);
        return rotated;
    }

    @Override
    public Camera.Area transformRegion(RectF source, int weight) {
        Rect rect = new Rect();
        // Rounds each edge to the nearest integer, because Camera.Area takes an integer Rect.
        source.round(rect);
        return new Camera.Area(rect, weight);
    }
}
