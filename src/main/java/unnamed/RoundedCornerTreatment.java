/*
 * Draws a corner as a circular arc scaled by radius times edgeLength.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * Rounds a corner by adding an arc to the path.
 */
public class RoundedCornerTreatment extends CornerTreatment {
    public float cornerRadius = -1;

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float edgeLength, float radius) {
        // E.g. radius 0.5 and edgeLength 40 start the path at (0, 20) and draw the arc in a
        // 40-by-40 oval.
        shapePath.reset(0, edgeLength * radius, 180, 180 - angle);
        shapePath.addArc(0, 0, (2 * radius) * edgeLength, (2 * radius)
                * edgeLength, 180, angle);
    }
}
