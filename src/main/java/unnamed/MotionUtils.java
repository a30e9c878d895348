package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class MotionUtils {

    /**
     * These are shared static instances; every caller gets the same interpolator objects.
     */
    public static final TimeInterpolator linear = new LinearInterpolator();

    public static final TimeInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();

    public static final TimeInterpolator fastOutLinearIn = new FastOutLinearInInterpolator();

    public static final TimeInterpolator linearOutSlowIn = new LinearOutSlowInInterpolator();

    public static final TimeInterpolator decelerate = new DecelerateInterpolator();

    /**
     * Linearly interpolates a new float value between the start value and end value, given the
     * progress that is somewhere between the start (inclusive) and end (exclusive). e.g.:
     *
     * <pre>lerp(10, 20, 0) -> 10</pre>
     *
     * <pre>lerp(10, 20, 0.5) -> 15</pre>
     *
     * @param start    Start float value.
     * @param end      End float value.
     * @param progress Progress value between 0 (inclusive) to 1 (exclusive).
     * @return Float value linearly interpolated from start to end, given progress.
     */
    public static float lerp(float start, float end, float progress) {
        // No clamping is applied. Progress outside 0..1 extrapolates: lerp(10, 20, 1.5) gives 25,
        // and progress 1 gives end.
        return start + progress * (end - start);
    }

    /**
     * Linearly interpolates a new float value between the start value and end value, given the
     * progress that is somewhere between or at the start and end. However, if the progress
     * value is an out-of-range value outside of start and end, this will return the boundary
     * values. e.g.:
     *
     * <pre>lerpClamped(10, 20, 3, 6, 4.5) -> 15</pre>
     *
     * <pre>lerpClamped(10, 20, 3, 6, 0) -> 10</pre>
     *
     * @param start         Start float value.
     * @param end           End float value.
     * @param startProgress Float point corresponding to the start value.
     * @param endProgress   Float points corresponding to the end value.
     * @param progress Progress value.
     * @return Float value linearly interpolated from start to end, given progress.
     */
    public static float lerpClamped(float start, float end, float startProgress, float endProgress,
                                    float progress) {
        // These checks run first, so the division below is reached only when startProgress <
        // progress < endProgress. Its denominator is therefore positive. Equal or reversed bounds
        // return start or end and never divide by zero.
        if (progress <= startProgress) {
            return start;
        } else if (progress >= endProgress) {
            return end;
        } else {
            // Maps progress into 0..1 inside the bounds before interpolating.
            return lerp(start, end, (progress - startProgress) / (endProgress - startProgress));
        }
    }

    /**
     * Linearly interpolates a new int value between the start value and end value, given the
     * progress that is somewhere between the start (inclusive) and end (inclusive).
     *
     * @param start    Start int value.
     * @param end      End int value.
     * @param progress Progress value between 0 (inclusive) and 1.
     * @return Integer value linearly interpolated from start to end, given progress.
     */
    public static int lerp(int start, int end, float progress) {
        // Math.round rounds halves upward, so lerp(0, 3, 0.5) gives 2 but lerp(0, -3, 0.5) gives
        // -1. The product is a float, so differences above 2^24 lose precision.
        return start + Math.round(progress * (end - start));
    }

}
