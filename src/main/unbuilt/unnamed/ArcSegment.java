/*
 * Draws an arc on the path, then a line to a point computed from the sweep angle and the scaled
 * radius.
 */
package unnamed;

public class ArcSegment extends EdgeSegment {
    public float sweepFraction = -1.0f;

    @Override
    public void addArc(SegmentPath path, float sweepAngle, float circleHeightRatio, float radius) {
        path.arcTo(0, radius * circleHeightRatio, 180, 180 - sweepAngle);
        float widthF = (float) (Math.sin(Math.toRadians(sweepAngle)) * radius * circleHeightRatio);
        // sin(90 - a) equals cos(a); with a = 30 and radius * circleHeightRatio = 10, the line
        // ends at about (5, 8.66).
        float triHeight = (float) (Math.sin(Math.toRadians(90 - sweepAngle)) * radius * circleHeightRatio);

        path.lineTo(widthF, triHeight);
    }
}
