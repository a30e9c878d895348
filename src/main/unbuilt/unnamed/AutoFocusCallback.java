/*
 * Extends MarkerListener with callbacks for a marker tap and for whether focus succeeded, each
 * with its trigger and point.
 */
package unnamed;

import android.graphics.PointF;

import com.cylerex.translate.camera.view.markers.AutoFocusTrigger;

public interface AutoFocusCallback extends MarkerListener {

    void onMarkerFocus(AutoFocusTrigger trigger,
                       boolean focused,
                       PointF point);

    void onMarkerTap(AutoFocusTrigger trigger, PointF point);
}
