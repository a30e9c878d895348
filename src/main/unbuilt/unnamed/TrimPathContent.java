/*
 * Rounds the sharp corners of a cubic-curve path by the animated amount in progress. transform()
 * returns the path unchanged when it has two or fewer curves or the amount is 0. Otherwise
 * buildCachedPath() sizes a reused output path, with one curve per smooth point and two per sharp
 * corner, and transform() fills it, replacing each sharp corner with two points cut back along its
 * neighbouring edges. The constructor passes itself to progress.ua, and its ua() callback
 * invalidates the drawable. The same output object is overwritten on every call whenever the curve
 * count is unchanged.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Painter2, w80.ub {
    public final LottieDrawable drawable;
    public final String name;
    public Transform path;
    public final w80<Float, Float> progress;

    /**
     * Divides rounding toward negative infinity: when the signs differ and there is a remainder,
     * the truncated quotient drops by one; e.g. floorDiv(-1, 4) is -1, not 0.
     */
    public static int floorDiv(int i, int i2) {
        int i3 = i / i2;
        return ((i ^ i2) >= 0 || i2 * i3 == i) ? i3 : i3 - 1;
    }

    /**
     * The result takes the divisor's sign, so floorMod(-1, 4) is 3; transform() uses this to wrap
     * index -1 around to the last curve.
     */
    public static int floorMod(int i, int i2) {
        return i - (floorDiv(i, i2) * i2);
    }

    /**
     * Callback for w80.ub; invalidating the drawable makes it draw again with the current
     * progress.
     */
    @Override
    public void ua() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<dv1> list, List<dv1> list2) {
    }

    /**
     * Listeners are registered on the progress animation, not on this object.
     */
    @Override
    public void addListener(w80.ub listener) {
        this.progress.ua(listener);
    }

    @Override
    public Transform transform(Transform transform) {
        List<CubicCurve> curves = transform.getCurves();
        if (curves.size() > 2) {
            float floatValue = this.progress.uh().floatValue();
            if (floatValue != 0.0f) {
                Transform transformBuildCachedPath = buildCachedPath(transform);
                transformBuildCachedPath.setInitialPoint(transform.getInitialPoint().x, transform.getInitialPoint().y);
                List<CubicCurve> curves2 = transformBuildCachedPath.getCurves();
                boolean zIsClosed = transform.isClosed();
                int i = 0;
                // i walks the output path, growing by 1 or 2 per input curve, and so ends at the
                // count buildCachedPath() computed.
                for (int i2 = 0; i2 < curves.size(); i2++) {
                    CubicCurve cubicCurve = curves.get(i2);
                    CubicCurve cubicCurve2 = curves.get(floorMod(i2 - 1, curves.size()));
                    CubicCurve cubicCurve3 = curves.get(floorMod(i2 - 2, curves.size()));
                    // The corner point is the previous curve's controlPointOut(), or the initial
                    // point for curve 0 of an open path.
                    PointF pointFControlPointOut = (i2 != 0 || zIsClosed) ? cubicCurve2.controlPointOut() : transform.getInitialPoint();
                    PointF pointFControlPointIn = (i2 != 0 || zIsClosed) ? cubicCurve2.controlPointIn() : pointFControlPointOut;
                    PointF pointFVertex = cubicCurve.vertex();
                    PointF pointFControlPointOut2 = cubicCurve3.controlPointOut();
                    PointF pointFControlPointOut3 = cubicCurve.controlPointOut();
                    // The first and last curves of an open path are ends and are never rounded.
                    boolean z = !transform.isClosed() && (i2 == 0 || i2 == curves.size() - 1);
                    // A point that is not sharp (a neighbouring control point differs from the
                    // corner point), or that is an end, is copied into a single output curve.
                    if (!pointFControlPointIn.equals(pointFControlPointOut) || !pointFVertex.equals(pointFControlPointOut) || z) {
                        // When i is 0, this index wraps to the last output curve.
                        CubicCurve cubicCurve4 = curves2.get(floorMod(i - 1, curves2.size()));
                        CubicCurve cubicCurve5 = curves2.get(i);
                        PointF pointFControlPointIn2 = cubicCurve2.controlPointIn();
                        PointF pointFControlPointOut4 = cubicCurve2.controlPointOut();
                        PointF pointFVertex2 = cubicCurve.vertex();
                        cubicCurve4.setControlPointIn(pointFControlPointIn2.x, pointFControlPointIn2.y);
                        cubicCurve4.setControlPointOut(pointFControlPointOut4.x, pointFControlPointOut4.y);
                        cubicCurve5.setVertex(pointFVertex2.x, pointFVertex2.y);
                        i++;
                    } else {
                        // These are the lengths of the edges from the corner to the previous
                        // corner (the controlPointOut of the curve two back) and to the next one.
                        float fSqrt = (float) Math.hypot(pointFControlPointOut.x - pointFControlPointOut2.x, pointFControlPointOut.y - pointFControlPointOut2.y);
                        float fSqrt2 = (float) Math.hypot(pointFControlPointOut3.x - pointFControlPointOut.x, pointFControlPointOut3.y - pointFControlPointOut.y);
                        // Each fraction of an edge to cut is capped at half, so cuts from both
                        // ends of one edge never cross; e.g. progress 30 on an edge 40 long gives
                        // 0.75, capped to 0.5.
                        float fMin = Math.min(floatValue / fSqrt, 0.5f);
                        float fMin2 = Math.min(floatValue / fSqrt2, 0.5f);
                        float f = pointFControlPointOut.x;
                        // (f2, f4) and (f5, f6) lie on the edges toward the previous and next
                        // corners; e.g. corner (0,0), previous (100,0), next (0,40) and progress
                        // 10 give (10,0) and (0,10).
                        float f2 = ((pointFControlPointOut2.x - f) * fMin) + f;
                        float f3 = pointFControlPointOut.y;
                        float f4 = ((pointFControlPointOut2.y - f3) * fMin) + f3;
                        float f5 = ((pointFControlPointOut3.x - f) * fMin2) + f;
                        float f6 = ((pointFControlPointOut3.y - f3) * fMin2) + f3;
                        // Each cut point is moved 0.5519 of the way back toward the corner to form
                        // the inner control points, giving (4.481,0) and (0,4.481) in the example
                        // above.
                        float f7 = f2 - ((f2 - f) * 0.5519f);
                        float f8 = f4 - ((f4 - f3) * 0.5519f);
                        float f9 = f5 - ((f5 - f) * 0.5519f);
                        float f10 = f6 - ((f6 - f3) * 0.5519f);
                        CubicCurve cubicCurve6 = curves2.get(floorMod(i - 1, curves2.size()));
                        CubicCurve cubicCurve7 = curves2.get(i);
                        cubicCurve6.setControlPointIn(f2, f4);
                        cubicCurve6.setControlPointOut(f2, f4);
                        // Curve 0 can only be sharp on a closed path; the output path then starts
                        // at the first cut point.
                        if (i2 == 0) {
                            transformBuildCachedPath.setInitialPoint(f2, f4);
                        }
                        cubicCurve7.setVertex(f7, f8);
                        CubicCurve cubicCurve8 = curves2.get(i + 1);
                        cubicCurve7.setControlPointIn(f9, f10);
                        cubicCurve7.setControlPointOut(f5, f6);
                        cubicCurve8.setVertex(f5, f6);
                        // Two output curves were written for this corner.
                        i += 2;
                    }
                }
                return transformBuildCachedPath;
            }
        }
        return transform;
    }

    public w80<Float, Float> getProgress() {
        return this.progress;
    }

    public TrimPathContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.ua uaVar, ShapeAnimatableContent shapeAnimatableContent) {
        this.drawable = lottieDrawable;
        this.name = shapeAnimatableContent.getName();
        w80<Float, Float> progressAnimation = shapeAnimatableContent.getFloatAnimation().createAnimation();
        this.progress = progressAnimation;
        uaVar.uj(progressAnimation);
        progressAnimation.ua(this);
    }

    /**
     * Counts the output curves with the same sharp-corner test as transform(); e.g. a closed
     * square with 4 sharp corners needs 8. The walk runs backwards, but only the total matters.
     */
    public final Transform buildCachedPath(Transform transform) {
        List<CubicCurve> curves = transform.getCurves();
        boolean zIsClosed = transform.isClosed();
        int i = 0;
        for (int size = curves.size() - 1; size >= 0; size--) {
            CubicCurve cubicCurve = curves.get(size);
            CubicCurve cubicCurve2 = curves.get(floorMod(size - 1, curves.size()));
            PointF pointFControlPointOut = (size != 0 || zIsClosed) ? cubicCurve2.controlPointOut() : transform.getInitialPoint();
            PointF pointFControlPointIn = (size != 0 || zIsClosed) ? cubicCurve2.controlPointIn() : pointFControlPointOut;
            PointF pointFVertex = cubicCurve.vertex();
            boolean z = !transform.isClosed() && (size == 0 || size == curves.size() - 1);
            if (pointFControlPointIn.equals(pointFControlPointOut) && pointFVertex.equals(pointFControlPointOut) && !z) {
                i += 2;
            } else {
                i++;
            }
        }
        Transform transform2 = this.path;
        // The cached path is replaced only when the needed count changes; otherwise its curves are
        // overwritten, so the previous result is not kept.
        if (transform2 == null || transform2.getCurves().size() != i) {
            List<CubicCurve> arrayList = new ArrayList<>(i);
            for (int i2 = 0; i2 < i; i2++) {
                arrayList.add(new CubicCurve());
            }
            // New curves start empty, with initial point (0,0) and an open path; transform() sets
            // the points, and the closed flag is set just below.
            this.path = new Transform(new PointF(0.0f, 0.0f), false, arrayList);
        }
        this.path.setClosed(zIsClosed);
        return this.path;
    }
}
