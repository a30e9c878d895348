/*
 * Estimates how far a fling travels from its velocity, scaled by screen density and by the
 * platform scroll friction, which is read once when the class loads.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.compose.ui.unit.Density;

public final class FlingCalculator {
    public static final float scrollFriction;
    public static final double decelerationRate = Math.log(0.78d) / Math.log(0.9d);
    public static final double decelerationRateMinusOne = decelerationRate - 1.0d;

    public static final float getSplineFlingDistance(Density density, float velocity) {
        return computeSplineFlingDistance(density, velocity);
    }

    static {
        scrollFriction = ViewConfiguration.getScrollFriction();
    }

    public static final float computeSplineFlingDistance(Density density, float velocity) {
        double physicalCoeff = density.getDensity() * 386.0878f * 160.0f * 0.84f;
        // A velocity of 0 makes this log negative infinity, so the distance comes out as 0; the
        // sign of velocity is dropped by abs.
        double log = Math.log((Math.abs(velocity) * 0.35f) / (scrollFriction * physicalCoeff));
        // The exponent decelerationRate / (decelerationRate - 1) is about 2.358 / 1.358 ≈ 1.736,
        // so distance grows faster than velocity.
        return (float) (scrollFriction * physicalCoeff * Math.exp((decelerationRate / decelerationRateMinusOne) * log));
    }
}
