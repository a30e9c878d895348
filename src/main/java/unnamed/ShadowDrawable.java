/*
 * Static helpers that add a share of a shadow amount, 1 - cos 45° (about 0.293), to sizes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));

    public static float scaleWithShadow(float percentOfShadow, float amountOfShadow, boolean useOriginal) {
        // 4 and 10 with useOriginal give 6 + 2.93 = 8.93; without useOriginal the result is only
        // 6.
        return !useOriginal ? percentOfShadow * 1.5F : (float) ((amountOfShadow * (1 - COS_45_DEGREES)) + (percentOfShadow * 1.5F));
    }

    public static float offsetWithShadow(float value, float offset, boolean apply) {
        // With apply set, a value of 10 and an offset of 10 give about 12.93.
        return apply ? (float) (value + (1 - COS_45_DEGREES) * offset) : value;
    }
}
