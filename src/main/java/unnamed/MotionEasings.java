/*
 * Shared easing curves: three cubic Bézier easings built from fixed control points, and a linear
 * easing that returns its input.
 */
package unnamed;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;

public final class MotionEasings {
    /**
     * Control points are given as x1, y1, x2, y2, with the curve's endpoints fixed at 0,0 and 1,1.
     */
    public static final Easing emphasizedEasing = new CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f);
    public static final Easing decelerateEasing = new CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Easing accelerateEasing = new CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f);
    /**
     * Identity mapping; for example, a fraction of 0.3 maps to 0.3.
     */
    public static final Easing linearEasing = fraction -> linear(fraction);

    public static final float linear(float fraction) {
        return fraction;
    }

    public static final Easing getEmphasizedEasing() {
        return emphasizedEasing;
    }

    public static final Easing getLinearEasing() {
        return linearEasing;
    }

    public static final Easing getDecelerateEasing() {
        return decelerateEasing;
    }
}
